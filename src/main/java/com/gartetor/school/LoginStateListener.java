/*
 * Callbacks for sign-in progress, keyed by an account id; LoginHelper passes 0.
 */
package com.gartetor.school;

public interface LoginStateListener {
	void updateUI(int accountId);

	void onCompeleteInfoDialogDismiss(int accountId);

	void loginStart(int accountId);

	void loginFinish(int accountId);

	void loginError(int accountId, String msg);
}
