/*
 * Process-wide sign-in coordinator that holds a list of state listeners. login rejects an empty
 * name or password with loginError. Otherwise it calls loginStart, saves the account as online,
 * then calls loginFinish. getWebAppString seeds the collections table with the bundled web apps as
 * type 5 and then tells listeners to update.
 */
package com.gartetor.school;

import android.content.Context;
import android.content.res.Resources;

import com.gartetor.dao.SqliteCollectionsDao;
import com.gartetor.document.RssCollectionsInfo;
import com.gartetor.tongzhou.R;

import java.util.ArrayList;
import java.util.List;

public class LoginHelper {
	private static LoginHelper instance;
	private final List<LoginStateListener> listeners = new ArrayList<LoginStateListener>();

	public static LoginHelper getInstance() {
		if (instance == null) {
			instance = new LoginHelper();
		}
		return instance;
	}

	public void addLoginStateListener(LoginStateListener listener) {
		listeners.add(listener);
	}

	public void removeLoginStateListener(LoginStateListener listener) {
		listeners.remove(listener);
	}

	/** No sign-in server here: this stand-in accepts any non-empty name and password. */
	public boolean login(Context context, int schoolId, String username, String password) {
		// Only emptiness is checked; schoolId is saved as given, even -1.
		if (username.length() == 0 || password.length() == 0) {
			for (LoginStateListener listener : listeners) {
				listener.loginError(0, context.getString(R.string.login_input_empty));
			}
			return false;
		}
		for (LoginStateListener listener : listeners) {
			listener.loginStart(0);
		}
		SaveLoginInfo.saveLoginInfo(context, schoolId, username, SaveLoginInfo.LOGIN_ONLINE);
		for (LoginStateListener listener : listeners) {
			listener.loginFinish(0);
		}
		return true;
	}

	/** Gives the user the school's web apps, the bundled list. */
	public void getWebAppString(int areaId, int schoolId, String username, Context context) {
		Resources res = context.getResources();
		String[] uuids = res.getStringArray(R.array.web_app_uuids);
		String[] names = res.getStringArray(R.array.web_app_names);
		SqliteCollectionsDao dao = SqliteCollectionsDao.getInstance(context.getApplicationContext());
		// The two arrays are paired by index, so names needs at least as many entries as uuids.
		// Repeat calls add nothing because of INSERT OR IGNORE, and the version rises only for new
		// rows.
		for (int i = 0; i < uuids.length; i++) {
			dao.insert(new RssCollectionsInfo(uuids[i], names[i], "http://localhost/" + uuids[i], 5), username, schoolId);
		}
		for (LoginStateListener listener : listeners) {
			listener.updateUI(0);
		}
	}
}
