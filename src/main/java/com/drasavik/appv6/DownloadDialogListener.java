/*
 * Handles the download-choice dialog's positive button: opens the checked link as video/mp4
 * through launchVideoIntent, using its label as the subject, then shows an interstitial ad.
 */
package com.drasavik.appv6;

import android.content.DialogInterface;

import com.video.VideoLink;

import java.util.List;

class DownloadDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final List list;

    DownloadDialogListener(MainActivity activity, List list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        VideoLink link = (VideoLink) list
                .get(activity.selectedIndex);
        activity.launchVideoIntent(link.getLabel(), link.getUrl());
        activity.adPending = true;
        activity.interstitialAds.showAd(new DownloadAdCallback(this));
    }
}
