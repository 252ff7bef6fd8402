/*
 * Stand-in for Google Mobile Ads' banner sizes. See README.md.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
	public static final AdSize LARGE_BANNER = new AdSize();

	private AdSize() {
	}
}
