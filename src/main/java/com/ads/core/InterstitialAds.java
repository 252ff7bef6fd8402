/*
 * Holds one Google Mobile Ads interstitial per instance, loaded at construction with the ad unit
 * id that AdUnitIds picks once per process. Each showAd call shows the current ad, then at once
 * requests the next one.
 */
package com.ads.core;

import android.app.Activity;

import com.ads.core.config.AdUnitIds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {

	private InterstitialAd interstitial;

	public InterstitialAds(Activity context) {
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(AdUnitIds.randomAdUnitId);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public void showAd(final AdCallback callback) {
		interstitial.show();
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdShowListener(this, callback));
	}

}
