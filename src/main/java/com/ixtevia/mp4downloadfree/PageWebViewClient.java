/*
 * WebView client that enables the download button as soon as a Stagevu page, or a YouTube page
 * while Preferences.isTube() is true, starts loading, and hides the WebView when a load fails.
 */
package com.ixtevia.mp4downloadfree;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtevia.mp4downloadfree.instances.Preferences;

class PageWebViewClient extends WebViewClient {
    final MainActivity activity;

    PageWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Other supported sites are picked up by checkSupportedSite, which WebViewTouchListener
        // calls after a short tap.
        if (url.contains("stagevu.com")) {
            MainActivity.callSetDownloadEnabled(activity, true);
        } else if ((url.contains("youtube.com"))) {
            Preferences preferences = new Preferences(activity.getApplicationContext());
            if (preferences.isTube()) MainActivity.callSetDownloadEnabled(activity, true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The WebView stays GONE after an error, since nothing in this class makes it visible
        // again.
        view.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
