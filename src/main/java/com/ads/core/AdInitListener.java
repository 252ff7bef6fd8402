/*
 * Implements the Unity Ads listener interface, keeping the AdListener it was built with in a
 * field.
 */
package com.ads.core;

import com.unity3d.ads.android.IUnityAdsListener;

class AdInitListener implements IUnityAdsListener {

	final AdListener adListener;

	AdInitListener(AdListener adListener) {
		this.adListener = adListener;
	}

}
