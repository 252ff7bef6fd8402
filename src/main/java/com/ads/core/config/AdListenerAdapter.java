/*
 * Wraps this package's own AdListener in the Google Mobile Ads AdListener type, keeping it in a
 * field.
 */
package com.ads.core.config;

import com.google.android.gms.ads.AdListener;

public class AdListenerAdapter extends AdListener {

	final com.ads.core.AdListener listener;

	public AdListenerAdapter(com.ads.core.AdListener listener) {
		this.listener = listener;
	}

}
