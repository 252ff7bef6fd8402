/*
 * An AdListener subclass that keeps a reference to its BannerAdFragment.
 */
package com.ads.core.fragment;

import com.ads.core.AdListener;

class AdLoadListener extends AdListener {

	final BannerAdFragment fragment;

	AdLoadListener(BannerAdFragment fragment) {
		this.fragment = fragment;
	}

}
