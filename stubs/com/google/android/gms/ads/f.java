/*
 * Stand-in for Google Mobile Ads' ad request builder: a() builds the request. See README.md.
 */
package com.google.android.gms.ads;

public final class f {

	public d a() {
		return new d();
	}
}
