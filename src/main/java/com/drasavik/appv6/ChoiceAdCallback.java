/*
 * AdCallback that DownloadChoiceListener passes to interstitialAds.showAd after queuing a
 * download; when called back it runs AdManager.show().
 */
package com.drasavik.appv6;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

class ChoiceAdCallback implements AdCallback {
    final DownloadChoiceListener listener;

    ChoiceAdCallback(DownloadChoiceListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        AdManager.show();
    }
}
