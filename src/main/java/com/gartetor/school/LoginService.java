/*
 * Bound service offering a login check. If the saved mode is not online, it opens LoginActivity
 * for a result and reports true; otherwise it reports false. The boolean overload maps true to
 * request code 0 and false to -1, and a negative code delivers no result.
 */
package com.gartetor.school;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class LoginService extends Service {
	public static final String ACTION = "com.gartetor.school.LoginService";

	@Override
	public IBinder onBind(Intent intent) {
		return new LoginServiceBinder();
	}

	public static class LoginServiceBinder extends Binder {
		/** Opens the login screen for that result when nobody is signed in. */
		public boolean checkNeedLogin(Activity activity, int requestCode) {
			if (SaveLoginInfo.getMode(activity) == SaveLoginInfo.LOGIN_ONLINE) {
				return false;
			}
			activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
			return true;
		}

		/** false: no result wanted. */
		public boolean checkNeedLogin(Activity activity, boolean needResult) {
			return checkNeedLogin(activity, needResult ? 0 : -1);
		}
	}
}
