/*
 * Handles the download button of the format dialog. It takes the link at the activity's
 * selectedIndex and names the file with the page title plus the link label. It stores the url and
 * name on the activity so that onRequestPermissionsResult can enqueue the same download later.
 */
package com.galvevel.idmdownloader;

import android.content.DialogInterface;

import com.galvevel.idmdownloader.instances.VideoResolver;
import com.video.VideoLink;
import com.ixtevia.mp4downloadfree.R;

import java.util.List;

class DownloadChoiceListener implements DialogInterface.OnClickListener {
  
  final MainActivity activity;
  final List choices;
  
  DownloadChoiceListener(MainActivity activity, List choices){
    this.activity=activity;
    this.choices=choices;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    VideoLink link = (VideoLink) this.choices.get(activity.selectedIndex);
    String tit = activity.webView.getTitle() != null ? activity.webView.getTitle() : activity.getString(R.string.action_download);
    activity.downloadUrl = link.getUrl();
    activity.downloadName = tit + link.getLabel();
    // The download is enqueued here only if the storage permission is already granted.
    if (activity.checkStoragePermission()) {
    VideoResolver.enqueueDownload(activity.getApplicationContext(),
        activity.downloadName,
      activity.downloadUrl);
    }
    // The interstitial is shown whether or not the download was enqueued.
    activity.adPending = true;
    activity.interstitialAd.showAd(new DownloadAdCallback(this));
        
  }
}
