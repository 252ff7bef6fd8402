/*
 * Callback passed with the interstitial that follows the Download button in the link dialog; on
 * completion it calls AdManager.show.
 */
package com.ixtevia.mp4downloadfree;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

class DownloadAdListener implements AdCallback {
    final DownloadClickListener downloadListener;

    DownloadAdListener(DownloadClickListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public void onComplete() {
        AdManager.show();
    }
}
