/*
 * Stand-in for Unity Ads: no ad service is reached. A video ad can be shown once init has been
 * called; shows counts the ads shown. See README.md.
 */
package com.unity3d.ads.android;

import android.app.Activity;

public final class UnityAds {

	public static int shows;
	private static IUnityAdsListener listener;

	/** Sets the debug mode. */
	public static void a(boolean debug) {
	}

	public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	/** Whether a video ad can be shown. */
	public static boolean b() {
		return listener != null;
	}

	/** Shows a video ad. */
	public static void a() {
		shows++;
	}
}
