/*
 * Search bar screen: an edit box prefilled from the searchKeyWord extra, next to a search button.
 * Tapping the button returns RESULT_OK with whatever text is in the box and closes the screen.
 */
package com.gartetor.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gartetor.tongzhou.R;

public class SearchChannelActivity extends Activity implements View.OnClickListener {
	/**
	 * Channel index constants; the test shows the journal tab sending channel 2.
	 */
	public static final int CHANNEL_CHAPTER = 0;
	public static final int CHANNEL_BOOK = 1;
	public static final int CHANNEL_JOURNAL = 2;
	public static final int CHANNEL_NEWSPAPER = 3;
	public static final int CHANNEL_VIDEO = 4;
	public static final int CHANNEL_THESIS = 5;

	private EditText etSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		etSearch = new EditText(this);
		etSearch.setText(getIntent().getStringExtra("searchKeyWord"));
		// Width 0 with weight 1 gives the box all the space the button leaves; -2 is WRAP_CONTENT
		// height.
		layout.addView(etSearch, new LinearLayout.LayoutParams(0, -2, 1));
		Button btnSearch = new Button(this);
		btnSearch.setText(R.string.search);
		btnSearch.setOnClickListener(this);
		layout.addView(btnSearch);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_OK, new Intent().putExtra("searchKeyWord", etSearch.getText().toString()));
		finish();
	}
}
