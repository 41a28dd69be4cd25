/*
 * Hosts the main fragment in the content area and gives it a sliding menu whose only view is a
 * user name label. The label is refreshed from the saved login on every resume, so a sign-in on
 * another screen shows on return. Activity results and back presses are forwarded to the fragment,
 * and back closes the activity only when the fragment returns false.
 */
package com.gartetor.tongzhou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.gartetor.school.SaveLoginInfo;
import com.gartetor.tongzhou.R;
import com.gartetor.tongzhou.fragment.ShuoZhouMainFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class ShuoZhouMainActivity extends FragmentActivity {
	private ShuoZhouMainFragment fragment;
	private TextView tvUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses a fragment restored after recreation instead of adding a second one on top.
		fragment = (ShuoZhouMainFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (fragment == null) {
			fragment = ShuoZhouMainFragment.getInstance();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
		tvUsername = new TextView(this);
		tvUsername.setBackgroundResource(R.color.person_center_bg);
		fragment.setSlidingMenu(new SlidingMenu(this, tvUsername));
	}

	@Override
	protected void onResume() {
		super.onResume();
		tvUsername.setText(SaveLoginInfo.getUsername(this));
	}

	/** The fragment starts its screens from here, so their results land here. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (!fragment.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
