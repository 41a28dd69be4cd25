/*
 * Static update switches, plus the version-file address, which is read from a system property with
 * a local fallback.
 */
package com.gartetor;

public class ApplicationConfig {
	public static boolean isUpdateVersion = true;
	public static boolean isUpdateVersionInGartetor = true;

	/** A setting: the system property tongzhou.update.url. */
	public static String getUpdateUrl() {
		return System.getProperty("tongzhou.update.url", "http://localhost/tongzhou/version.json");
	}
}
