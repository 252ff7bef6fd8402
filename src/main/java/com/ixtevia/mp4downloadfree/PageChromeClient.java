/*
 * Chrome client for the main WebView; it passes each progress update to the default
 * WebChromeClient handling and adds nothing else.
 */
package com.ixtevia.mp4downloadfree;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PageChromeClient extends WebChromeClient {
    final MainActivity activity;

    PageChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
