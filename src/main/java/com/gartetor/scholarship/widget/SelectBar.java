/*
 * Horizontal scroll bar whose first child holds the tabs. Setting the listener wires each tab to
 * call OnClick and then moveAnimationOver, in that order.
 */
package com.gartetor.scholarship.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class SelectBar extends HorizontalScrollView {
	public interface SelectedViewOnClickListener {
		void OnClick(View view);

		void moveAnimationOver();
	}

	public SelectBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectedViewOnClickListener(final SelectedViewOnClickListener listener) {
		// The bar must already hold its tab container; tabs added after this call get no listener.
		ViewGroup tabs = (ViewGroup) getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.OnClick(v);
					listener.moveAnimationOver();
				}
			});
		}
	}
}
