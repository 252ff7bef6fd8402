/*
 * Stand-in for Google Mobile Ads' ad request, built by its Builder. It carries nothing: no ad
 * service is reached. See README.md.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
