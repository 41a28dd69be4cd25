/*
 * Bound service whose binder lets a client bump the shared subscription version, marking
 * subscriptions as changed; each bind returns a new binder instance.
 */
package com.gartetor.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.gartetor.dao.RssSharedData;

public class RssCloudService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return new RssCloudBinder();
	}

	public class RssCloudBinder extends Binder {
		public void updateSubscription() {
			RssSharedData.increaseSubscriptionVersionCode(RssCloudService.this);
		}
	}

	public interface RssCloudListener {
	}
}
