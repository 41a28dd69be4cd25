package com.gartetor.util;

import android.content.Context;

/** No statistics server here: the event is only logged. */
public class StatWrapper {
	public static void onScanBarcode(Context context) {
		L.i("stat: scan barcode");
	}
}
