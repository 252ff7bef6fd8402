package com.ixtevia.mp4downloadfree;

import android.content.DialogInterface;

import com.video.VideoLink;

import java.util.List;

class DownloadClickListener2 implements DialogInterface.OnClickListener {

	final MainActivity activity;
	final List links;

	DownloadClickListener2(final MainActivity activity, List l) {
		this.activity = activity;
		links = l;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		VideoLink i = (VideoLink) links.get(activity.selectedIndex);

		MainActivity.callPlayVideo(activity, i.getLabel(), i.getUrl());
		activity.adPending = true;
		activity.adManager.showAd(new AdDismissListener(this));
	}

}
