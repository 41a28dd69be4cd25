package com.gartetor.push;

import android.content.Context;

import com.gartetor.school.SaveLoginInfo;
import com.gartetor.util.L;

/** Stand-in: there is no push server here, so the client is only kept and logged. */
public class PushProxy {
	private static PushProxy instance;
	private String client;

	public static PushProxy getInstance() {
		if (instance == null) {
			instance = new PushProxy();
		}
		return instance;
	}

	public void addClient(Context context) {
		client = SaveLoginInfo.getUsername(context);
		L.i("push client: " + client);
	}
}
