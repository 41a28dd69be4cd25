/*
 * Appends the scanned code and a newline to the bookshelf preference, then finishes at once with
 * result code 1. BookShelf later splits these lines back into rows.
 */
package com.gartetor.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

public class CaptureISBNLoading extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences shelf = getSharedPreferences("bookshelf", MODE_PRIVATE);
		shelf.edit().putString("books",
				shelf.getString("books", "") + getIntent().getStringExtra("CaptureIsbn") + "\n").commit();
		setResult(1);
		finish();
	}
}
