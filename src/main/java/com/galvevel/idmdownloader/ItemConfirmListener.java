/*
 * Handles confirmation in the download-choice dialog: it opens the chosen link in MainActivity,
 * then starts an interstitial ad.
 */
package com.galvevel.idmdownloader;

import android.content.DialogInterface;

import com.video.VideoLink;

import java.util.List;

class ItemConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
	final List<VideoLink> items;

	ItemConfirmListener(MainActivity localMainActivity,List<VideoLink> _items) {
		activity = localMainActivity;
		items=_items;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	    // selectedIndex must already hold a valid position in items, set earlier by
	    // DialogChoiceListener.
	    VideoLink videoLink = items.get(activity.selectedIndex);
		activity.openVideo(videoLink.getLabel(),videoLink
				.getUrl());
		activity.adPending = true;		
		activity.interstitialAd.showAd(new LoadCallback(this));
	}
  }
