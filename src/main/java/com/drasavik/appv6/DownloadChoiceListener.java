/*
 * Handles the download-choice dialog's negative button: queues the checked link for download
 * through VideoLinkResolver, then shows an interstitial ad.
 */
package com.drasavik.appv6;

import android.content.DialogInterface;

import com.video.VideoLink;
import com.ixtevia.mp4downloadfree.R;
import com.drasavik.appv6.instances.VideoLinkResolver;

import java.util.List;

class DownloadChoiceListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final List list;

    DownloadChoiceListener(MainActivity activity, List list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // selectedIndex indexes the same list the dialog rows came from; showDownloadChoices
        // resets it to 0, matching the preselected row.
        VideoLink videoLink = (VideoLink) list
                .get(activity.selectedIndex);
        String title = activity.webView.getTitle() != null ? activity.webView
                .getTitle() : activity.getString(R.string.action_download);
        // Stored on the activity before the permission request because onRequestPermissionsResult
        // reads these fields. Title and label are joined with no separator: "Clip" and "720p" give
        // "Clip720p".
        activity.downloadUrl = videoLink.getUrl();
        activity.downloadFileName = (new StringBuilder()).append(title)
                .append(videoLink.getLabel()).toString();
        if (activity.requestStoragePermission())
            VideoLinkResolver.enqueueDownload(activity.getApplicationContext(), activity.downloadFileName, activity.downloadUrl);
        activity.adPending = true;
        activity.interstitialAds.showAd(new ChoiceAdCallback(this));
    }
}
