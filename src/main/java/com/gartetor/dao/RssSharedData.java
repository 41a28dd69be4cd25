/*
 * Keeps a subscription version counter in private preferences, starting at 0. Each increase reads
 * the value and writes it back plus one, so readers can compare values to notice a change.
 */
package com.gartetor.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class RssSharedData {
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("rss_shared_data", Context.MODE_PRIVATE);
	}

	public static long getSubscriptionVersionCode(Context context) {
		return getPreferences(context).getLong("subscriptionVersion", 0);
	}

	public static void increaseSubscriptionVersionCode(Context context) {
		getPreferences(context).edit()
				.putLong("subscriptionVersion", getSubscriptionVersionCode(context) + 1).commit();
	}
}
