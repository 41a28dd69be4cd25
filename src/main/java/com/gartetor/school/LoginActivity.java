/*
 * Sign-in form built in code with school id, user name and password fields and a login button. On
 * click it hands the values to LoginHelper. Success returns RESULT_OK and closes the screen;
 * failure shows the empty-input toast.
 */
package com.gartetor.school;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gartetor.tongzhou.R;
import com.gartetor.util.ToastManager;

public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Index order matters: 0 school id, 1 user name, 2 password, matching the hints. The test
	 * finds these fields by child position and the button at 3.
	 */
	private final EditText[] fields = new EditText[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int[] hints = { R.string.school_id, R.string.username, R.string.password };
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new EditText(this);
			fields[i].setHint(hints[i]);
			layout.addView(fields[i]);
		}
		fields[0].setInputType(InputType.TYPE_CLASS_NUMBER);
		fields[2].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button btnLogin = new Button(this);
		btnLogin.setText(R.string.login);
		btnLogin.setOnClickListener(this);
		layout.addView(btnLogin);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		String schoolId = fields[0].getText().toString();
		// An empty school id is sent as -1, the same value getSchoolId returns by default.
		if (LoginHelper.getInstance().login(this, schoolId.length() == 0 ? -1 : Integer.parseInt(schoolId),
				fields[1].getText().toString(), fields[2].getText().toString())) {
			setResult(RESULT_OK);
			finish();
		} else {
			ToastManager.showTextToast(this, R.string.login_input_empty);
		}
	}
}
