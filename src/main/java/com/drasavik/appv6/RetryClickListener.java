/*
 * OK button of the splash update dialog: passes the info's package name to
 * SplashActivity.openMarket, which opens its store page and closes the splash.
 */
package com.drasavik.appv6;

import android.content.DialogInterface;

import com.drasavik.appv6.instances.UpdateInfo;

class RetryClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    final UpdateInfo info;

    RetryClickListener(SplashActivity activity, UpdateInfo info) {
        super();
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openMarket(info.getPackageName());
    }
}
