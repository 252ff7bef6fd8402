/*
 * Loads the remote app configuration off the main thread through VideoParser.getAppInfo, then
 * hands it to SplashActivity.callHandleConfig back on the main thread.
 */
package com.ixtevia.mp4downloadfree;

import android.os.AsyncTask;

import com.ixtevia.mp4downloadfree.instances.AppUpdateInfo;
import com.ixtevia.mp4downloadfree.instances.VideoParser;

class ConfigLoadTask extends AsyncTask<Object, Integer, AppUpdateInfo> {

	final SplashActivity activity;

	ConfigLoadTask(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected AppUpdateInfo doInBackground(Object... params) {
		return VideoParser.getAppInfo(activity.getApplicationContext());
	}

	@Override
	protected void onPostExecute(AppUpdateInfo result) {

		super.onPostExecute(result);

		// The handoff is skipped when the splash screen is already closing or the load failed,
		// because getAppInfo returns null on any error.
		if (!activity.isFinishing() && result != null) {
			SplashActivity.callHandleConfig(activity, result);
			return;
		}
	}
}
