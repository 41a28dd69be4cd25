package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the SlidingMenu library (not served here): a hidden menu over the content. */
public class SlidingMenu extends FrameLayout {
	public SlidingMenu(Activity activity, View menu) {
		super(activity);
		addView(menu);
		setVisibility(GONE);
		activity.addContentView(this, new ViewGroup.LayoutParams(-1, -1));
	}

	public void toggle() {
		bringToFront();
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
