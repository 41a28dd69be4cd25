/*
 * Application object that records the service action names added to it, in order, including
 * duplicates.
 */
package com.gartetor.tongzhou;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class TongZhouApplication extends Application {
	private final List<String> services = new ArrayList<String>();

	public void addService(String action) {
		services.add(action);
	}
}
