/*
 * WebView client that enables the download control as soon as a page from one of two hosts starts
 * loading, and hides the WebView on a load error.
 */
package com.galvevel.idmdownloader;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvevel.idmdownloader.instances.TubePreferences;

class VideoWebViewClient extends WebViewClient {

  final MainActivity activity;

  VideoWebViewClient(MainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // Checked at page start, before loading ends. The second host also needs tube mode, and other
    // urls leave the control unchanged.
    if (url.contains("stagevu.com")) {
      activity.setControlsEnabled(true);
    } else if (url.contains("youtube.com") && new TubePreferences(
        activity.getApplicationContext()).isTubeMode()) {
      activity.setControlsEnabled(true);
    }
  }

  @Override
  public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
    // Nothing in this class makes the WebView visible again after an error.
    view.setVisibility(View.GONE);
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return super.shouldOverrideUrlLoading(view, url);
  }
}
