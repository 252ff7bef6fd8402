/*
 * Handles the Download button of the link-choice dialog. It takes the link at the activity's
 * selectedIndex, names the file from the page title plus the link label, downloads at once if
 * storage permission is already granted, and then requests an interstitial.
 */
package com.ixtevia.mp4downloadfree;

import android.content.DialogInterface;

import com.video.VideoLink;
import com.ixtevia.mp4downloadfree.instances.VideoParser;

import java.util.List;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final List links;

    DownloadClickListener(MainActivity activity, List links) {
        this.activity = activity;
        this.links = links;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoLink link = (VideoLink) links.get(activity.selectedIndex);
        String title = activity.webView.getTitle() != null ? activity.webView.getTitle() : activity.getString(R.string.app_name);
        // Stored before the permission check so that onRequestPermissionsResult can start this
        // same download after the user grants access.
        activity.downloadUrl = link.getUrl();
        activity.downloadFileName = title + link.getLabel();
        if (activity.checkStoragePermission())
            VideoParser.downloadVideo(activity.getApplicationContext(), title + link.getLabel(), link.getUrl());
        activity.adPending = true;
        activity.interstitialAds.showAd(new DownloadAdListener(this));
    }
}
