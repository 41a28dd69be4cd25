/*
 * Main-thread callbacks a task calls before its work, once per item, and after.
 */
package com.gartetor.task;

public interface AsyncTaskListener {
	void onPreExecute();

	void onPostExecute(Object obj);

	void onUpdateProgress(Object obj);
}
