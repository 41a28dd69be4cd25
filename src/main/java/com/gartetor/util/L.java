/*
 * Writes info-level log lines under one fixed tag, TongZhou.
 */
package com.gartetor.util;

import android.util.Log;

public class L {
	public static void i(String msg) {
		Log.i("TongZhou", msg);
	}
}
