/*
 * Stand-in for Google Mobile Ads' AdListener, with the members this app calls. No ad service is
 * reached: see README.md.
 */
package com.google.android.gms.ads;

public class AdListener {

	/** Called when an ad that was shown is closed. */
	public void onAdClosed() {
	}
}
