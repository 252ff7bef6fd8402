/*
 * Dialog button handler that finishes the SplashActivity it was built with, whatever button index
 * is passed.
 */
package com.ixtevia.mp4downloadfree;

import android.content.DialogInterface;

class CloseActivityListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	CloseActivityListener(final SplashActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}

}
