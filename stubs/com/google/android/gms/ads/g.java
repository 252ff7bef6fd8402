/*
 * Stand-in for Google Mobile Ads' banner sizes. See README.md.
 */
package com.google.android.gms.ads;

public final class g {

	public static final g c = new g();
	public static final g g = new g();

	private g() {
	}
}
