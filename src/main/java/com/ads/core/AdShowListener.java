/*
 * Forwards the closing of an interstitial to the AdCallback it was built with; a null callback
 * makes the close do nothing.
 */
package com.ads.core;

import com.google.android.gms.ads.AdListener;

class AdShowListener extends AdListener {

	final InterstitialAds interstitialAds;
	final AdCallback callback;

	AdShowListener(InterstitialAds interstitialAds, AdCallback callback) {
		this.interstitialAds = interstitialAds;
		this.callback = callback;
	}

	@Override
	public void onAdClosed() {
		if (callback != null) {
			callback.onComplete();
		}
	}

}
