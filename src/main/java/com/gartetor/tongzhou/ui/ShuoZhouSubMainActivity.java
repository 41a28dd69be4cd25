/*
 * Lists the channel names from the channels array. Tapping a row opens ResourceChannelActivity
 * with the row position as the channel extra, which that screen uses to index the same array for
 * its title.
 */
package com.gartetor.tongzhou.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gartetor.scholarship.ui.ResourceChannelActivity;
import com.gartetor.tongzhou.R;

public class ShuoZhouSubMainActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.channels,
				android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		startActivity(new Intent(this, ResourceChannelActivity.class).putExtra("channel", position));
	}
}
