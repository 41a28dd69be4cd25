/*
 * Loads the signed-in user's collections of one type on a worker thread and hands each one to a
 * listener as progress. setAsyncTaskListener and setCollectionsDao must be called before execute,
 * with the type passed as a decimal string. finished is set to true just before the listener's
 * onPostExecute runs.
 */
package com.gartetor.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.gartetor.dao.SqliteCollectionsDao;
import com.gartetor.document.RssCollectionsInfo;
import com.gartetor.school.SaveLoginInfo;
import com.gartetor.task.AsyncTaskListener;

/** Loads the user's collections of the type given to execute, at the current school. */
public class SubscribedChannelsLoadTask extends AsyncTask<String, Object, Object> {
	private final Context context;
	private AsyncTaskListener listener;
	private SqliteCollectionsDao collectionsDao;
	private boolean finished;

	public SubscribedChannelsLoadTask(Context context) {
		this.context = context;
	}

	public void setAsyncTaskListener(AsyncTaskListener listener) {
		this.listener = listener;
	}

	public void setCollectionsDao(SqliteCollectionsDao collectionsDao) {
		this.collectionsDao = collectionsDao;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	protected void onPreExecute() {
		listener.onPreExecute();
	}

	@Override
	protected Object doInBackground(String... params) {
		// User and school are read from the saved login on the worker thread; a non-numeric type
		// throws NumberFormatException here.
		for (RssCollectionsInfo collection : collectionsDao.getCollections(
				SaveLoginInfo.getUsername(context), SaveLoginInfo.getSchoolId(context),
				Integer.parseInt(params[0]))) {
			publishProgress(collection);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		listener.onUpdateProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		finished = true;
		listener.onPostExecute(result);
	}
}
