/*
 * AdCallback that DownloadDialogListener passes to interstitialAds.showAd after opening a video;
 * when called back it runs AdManager.show().
 */
package com.drasavik.appv6;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

class DownloadAdCallback implements AdCallback {
    final DownloadDialogListener listener;

    DownloadAdCallback(DownloadDialogListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        AdManager.show();
    }
}
