/*
 * Pattern checks for scan results. checkUrl accepts a whole http or https address, and getISBN
 * returns the first standalone 13- or 10-character ISBN in the text, or null.
 */
package com.gartetor.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
	private static final Pattern ISBN = Pattern.compile("(?<![0-9Xx])(97[89][0-9]{10}|[0-9]{9}[0-9Xx])(?![0-9Xx])");

	public static boolean checkUrl(String text) {
		return text.matches("(?i)https?://[^\\s/]+\\S*");
	}

	public static String getISBN(String text) {
		Matcher matcher = ISBN.matcher(text);
		return matcher.find() ? matcher.group(1) : null;
	}
}
