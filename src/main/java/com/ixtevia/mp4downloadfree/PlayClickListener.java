/*
 * Handles the dialog button that plays the chosen link: it takes the link at the activity's
 * selectedIndex, starts playback with its label and URL, marks an ad as pending and shows an
 * interstitial.
 */
package com.ixtevia.mp4downloadfree;

import android.content.DialogInterface;

import com.video.VideoLink;

import java.util.List;

class PlayClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	final List links;

	PlayClickListener(final MainActivity activity, List links) {
		this.activity = activity;
		this.links = links;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The pressed button's which is ignored, so selectedIndex must lie within links.
		VideoLink link = (VideoLink) links.get(activity.selectedIndex);

		MainActivity.callPlayVideo(activity, link.getLabel(), link.getUrl());
		activity.adPending = true;
		activity.interstitialAds.showAd(new AdDismissListener(this));
	}

}
