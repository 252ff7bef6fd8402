/*
 * Stand-in for Unity Ads: no ad service is reached. A video ad can be shown once init has been
 * called; shows counts the ads shown. See README.md.
 */
package com.unity3d.ads.android;

import android.app.Activity;

public final class UnityAds {

	public static int shows;
	private static IUnityAdsListener listener;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	public static boolean canShow() {
		return listener != null;
	}

	public static void show() {
		shows++;
	}
}
