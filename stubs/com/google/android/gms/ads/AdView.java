/*
 * Stand-in for Google Mobile Ads' banner view: a plain, empty View that a container shows. It
 * loads no ad from any service. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(g adSize) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/** Loads the banner for the request. */
	public void a(d request) {
	}

	/** Destroys the banner. */
	public void c() {
	}
}
