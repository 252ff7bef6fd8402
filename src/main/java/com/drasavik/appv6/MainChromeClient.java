/*
 * WebChromeClient installed on MainActivity's WebView; its progress callback only forwards to the
 * default behaviour, adding nothing of its own.
 */
package com.drasavik.appv6;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MainChromeClient extends WebChromeClient {
    final MainActivity activity;

    MainChromeClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
