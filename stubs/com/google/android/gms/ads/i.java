/*
 * Stand-in for Google Mobile Ads' interstitial ad: no ad service is reached. It is loaded when a
 * request is given; once shown, it reports itself closed to its current listener on the main
 * thread, as a user closing it would. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class i {

	private AdListener adListener;
	private boolean loaded;

	public i(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Loads an ad for the request. */
	public void a(d request) {
		loaded = true;
	}

	/** Sets the listener. */
	public void a(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Shows the loaded ad; the user closes it at once. */
	public void a() {
		if (!loaded) {
			return;
		}
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdClosed();
				}
			}
		});
	}
}
