package com.ads.core;

/**
 * Runs after an interstitial has been closed.
 */
public interface AdCallback {

	void onComplete();

}
