/*
 * Checks once in the background for a newer build, then offers a dialog on the main thread to open
 * its download address. Any failure, including an empty or unreadable file, is logged and treated
 * as no update. A found result waits while paused, and setPaused(false) shows it later. The
 * address is cleared before the dialog is built, so one result is offered only once.
 */
package com.gartetor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.gartetor.ApplicationConfig;
import com.gartetor.tongzhou.R;
import com.gartetor.util.L;
import com.gartetor.widget.CustomerDialog;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Reads {"versionCode":N,"url":"..."} from the update address and offers a newer version. */
public class UpdateVersionHandler extends AsyncTask<Void, Void, String> {
	private final Activity activity;
	private boolean paused;
	private String newVersionUrl;

	public UpdateVersionHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * AsyncTask runs once per instance; a second checkVersion on the same handler throws
	 * IllegalStateException.
	 */
	public void checkVersion() {
		execute();
	}

	@Override
	protected String doInBackground(Void... params) {
		try (InputStream in = new URL(ApplicationConfig.getUpdateUrl()).openStream()) {
			// The \A delimiter makes next read the whole stream as one token; an empty stream
			// throws NoSuchElementException, which is caught below.
			JSONObject version = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// For example, a remote code of 2 against an installed 1 returns the url, while equal
			// codes return null.
			return version.getInt("versionCode") > versionCode ? version.getString("url") : null;
		} catch (Exception e) {
			L.i("update check failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String url) {
		newVersionUrl = url;
		// Re-applies the current pause state: a result arriving while resumed shows at once, and
		// one arriving while paused waits.
		setPaused(paused);
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		if (paused || newVersionUrl == null) {
			return;
		}
		final Uri uri = Uri.parse(newVersionUrl);
		newVersionUrl = null;
		new CustomerDialog(activity).setMessage(R.string.new_version_found)
				.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					}
				}).show();
	}
}
