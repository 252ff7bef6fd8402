package com.ixtevia.mp4downloadfree;

import android.content.Context;
import android.os.AsyncTask;

import com.ixtevia.mp4downloadfree.instances.VideoParser;
import com.video.VideoLink;

import java.util.List;

class VideoListTask extends AsyncTask<String, Integer, List> {

	final MainActivity activity;
	
	VideoListTask(MainActivity activityy){
		this.activity = activityy;
	}

	@Override
	protected List doInBackground(String... params) {

		Context context = activity.getApplicationContext();
		String url = params[0];
		
		List<VideoLink> videos = VideoParser.getVideoLinks(context, url);
		return videos;
	}

	@Override
	protected void onPostExecute(List result) {
		
		super.onPostExecute(result);
		
		if(activity.getApplicationContext() != null)
		{
			activity.progressDialog.dismiss();
			MainActivity.callShowChannelChoice(activity, result);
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
