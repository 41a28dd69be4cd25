/*
 * Shows the search word from the intent and takes its title from the channels array at the given
 * channel index, which defaults to 0. It sets an OK result that echoes the word back at once.
 */
package com.gartetor.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gartetor.tongzhou.R;

public class ResourceChannelActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String word = getIntent().getStringExtra("searchKeyWord");
		setTitle(getResources().getStringArray(R.array.channels)[getIntent().getIntExtra("channel", 0)]);
		TextView tvWord = new TextView(this);
		tvWord.setText(word);
		setContentView(tvWord);
		setResult(RESULT_OK, new Intent().putExtra("searchKeyWord", word));
	}
}
