/*
 * Checks that getISBN pulls a 13-digit or X-ended 10-digit ISBN out of text and gives null for the
 * other codes shown, and that checkUrl accepts https but rejects ftp and a bare scheme.
 */
package com.gartetor.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class RegexUtilsTest {
	@Test
	public void findsIsbnsAndWebAddresses() {
		assertEquals("9787020002207", RegexUtils.getISBN("ISBN 9787020002207"));
		assertEquals("702000220X", RegexUtils.getISBN("702000220X"));
		assertNull(RegexUtils.getISBN("6901234567892"));
		assertNull(RegexUtils.getISBN("12345"));
		assertTrue(RegexUtils.checkUrl("https://localhost/a?b=1"));
		assertFalse(RegexUtils.checkUrl("ftp://localhost/a"));
		assertFalse(RegexUtils.checkUrl("http://"));
	}
}
