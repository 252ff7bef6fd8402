/*
 * Callback for the interstitial shown after a back navigation step; once it completes, it calls
 * AdManager.show.
 */
package com.ixtevia.mp4downloadfree;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

class BackAdListener implements AdCallback {
    final MainActivity activity;

    BackAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        AdManager.show();
    }
}
