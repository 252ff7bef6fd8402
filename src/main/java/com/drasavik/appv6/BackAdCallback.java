/*
 * AdCallback that MainActivity passes to interstitialAds.showAd after a back step; when called
 * back it runs AdManager.show().
 */
package com.drasavik.appv6;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

class BackAdCallback implements AdCallback {
    final MainActivity activity;

    BackAdCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        AdManager.show();
    }
}
