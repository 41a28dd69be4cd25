/*
 * Holds one shared static unit id, 0 until assigned.
 */
package com.gartetor.util;

public class ProductConfig {
	public static int unitId;
}
