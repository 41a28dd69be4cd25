package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Stand-in for the camera scanner, a device: the code is typed in, and done returns it. */
public class CaptureActivity2 extends Activity implements View.OnClickListener {
	private EditText etCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		etCode = new EditText(this);
		layout.addView(etCode, new LinearLayout.LayoutParams(0, -2, 1));
		Button btnDone = new Button(this);
		btnDone.setText(android.R.string.ok);
		btnDone.setOnClickListener(this);
		layout.addView(btnDone);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_OK, new Intent().putExtra("CaptureIsbn", etCode.getText().toString()));
		finish();
	}
}
