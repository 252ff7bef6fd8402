/*
 * WebViewClient for MainActivity's WebView that switches the download controls on as soon as
 * certain pages start loading, and hides the WebView when a load fails.
 */
package com.drasavik.appv6;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasavik.appv6.instances.SettingsStore;

class MainWebViewClient extends WebViewClient {
    final MainActivity activity;

    MainWebViewClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only enables, never disables: stagevu.com always qualifies and youtube.com only when
        // SettingsStore reports the setting on; other hosts wait for updateDownloadButton on a
        // tap.
        if (url.contains("stagevu.com")) {
            activity.setDownloadEnabled(true);
        } else if (url.contains("youtube.com") && (new SettingsStore(activity.getApplicationContext())).isTubeEnabled()) {
            activity.setDownloadEnabled(true);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Delegates to the default, so the WebView keeps loading followed links itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
