package com.ads.core;

import android.app.Activity;

import com.ads.core.config.AdUnitIds;
import com.google.android.gms.ads.d;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.i;

public class InterstitialAds {

	private i interstitial;

	public InterstitialAds(Activity context) {
		interstitial = new i(context);
		interstitial.a(AdUnitIds.randomAdUnitId);
		d adRequest = new f().a();
		interstitial.a(adRequest);
	}

	public void showAd(final AdCallback callback) {
		interstitial.a();
		d adRequest = new f().a();
		interstitial.a(adRequest);
		interstitial.a(new AdShowListener(this, callback));
	}

}
