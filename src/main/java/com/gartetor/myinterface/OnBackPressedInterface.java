/*
 * Declares a single back-press callback that returns a boolean.
 */
package com.gartetor.myinterface;

public interface OnBackPressedInterface {
	boolean onBackPressed();
}
