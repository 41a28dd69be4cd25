/*
 * Holds one shared static bookshelf action setting, null until assigned.
 */
package com.chaoxing.util;

public class ConstantModule {
	public static String BookShelfAction = null;
}
