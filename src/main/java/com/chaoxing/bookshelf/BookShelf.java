/*
 * Lists the bookshelf entries: the "books" preference is split on newlines into one row each, and
 * the trim keeps a trailing newline from adding an empty row.
 */
package com.chaoxing.bookshelf;

import android.app.ListActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

public class BookShelf extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String books = getSharedPreferences("bookshelf", MODE_PRIVATE).getString("books", "").trim();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				TextUtils.split(books, "\n")));
	}
}
