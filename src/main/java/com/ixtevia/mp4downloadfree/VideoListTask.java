/*
 * Resolves a page URL into downloadable video links in the background through
 * VideoParser.getVideoLinks. The activity's progress dialog is shown before the work and dismissed
 * afterwards, and the resulting list, which may be null or empty, goes to
 * MainActivity.callShowLinkChoice.
 */
package com.ixtevia.mp4downloadfree;

import android.os.AsyncTask;

import com.ixtevia.mp4downloadfree.instances.VideoParser;

import java.util.List;

class VideoListTask extends AsyncTask<String, Integer, List> {

	final MainActivity activity;
	
	VideoListTask(MainActivity activity){
		this.activity = activity;
	}

	@Override
	protected List doInBackground(String... params) {
		// Only the first parameter is read, so execute must be given the page URL as its first
		// argument.
		return VideoParser.getVideoLinks(activity.getApplicationContext(), params[0]);
	}

	@Override
	protected void onPostExecute(List result) {
		
		super.onPostExecute(result);
		
		if(activity.getApplicationContext() != null)
		{
			activity.progressDialog.dismiss();
			MainActivity.callShowLinkChoice(activity, result);
			return;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}
}
