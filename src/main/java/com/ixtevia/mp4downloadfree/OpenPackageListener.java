/*
 * Dialog button handler that passes the update info's package name to
 * SplashActivity.callOpenMarket, using the info object captured when the listener was built.
 */
package com.ixtevia.mp4downloadfree;

import android.content.DialogInterface;

import com.ixtevia.mp4downloadfree.instances.AppUpdateInfo;

class OpenPackageListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;
	final AppUpdateInfo info;

	OpenPackageListener(final SplashActivity a, final AppUpdateInfo i) {
		this.activity = a;
		info = i;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		SplashActivity.callOpenMarket(activity, info.getPackageName());
	}

}
