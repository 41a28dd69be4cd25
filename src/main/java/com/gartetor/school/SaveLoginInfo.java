/*
 * Reads and writes the signed-in account in private login_info preferences. The defaults describe
 * a signed-out state: user guest, school -1, area 0, mode offline. saveLoginInfo writes school,
 * name and mode together with a synchronous commit, so a read right after sees them; nothing here
 * writes areaId.
 */
package com.gartetor.school;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveLoginInfo {
	public static final int LOGIN_OFFLINE = 0;
	public static final int LOGIN_ONLINE = 1;

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
	}

	public static String getUsername(Context context) {
		return getPreferences(context).getString("username", "guest");
	}

	public static int getSchoolId(Context context) {
		return getPreferences(context).getInt("schoolId", -1);
	}

	public static int getAreaId(Context context) {
		return getPreferences(context).getInt("areaId", 0);
	}

	public static int getMode(Context context) {
		return getPreferences(context).getInt("mode", LOGIN_OFFLINE);
	}

	public static void saveLoginInfo(Context context, int schoolId, String username, int mode) {
		getPreferences(context).edit().putInt("schoolId", schoolId)
				.putString("username", username).putInt("mode", mode).commit();
	}
}
