/*
 * Closes SplashActivity; SplashActivity sets it as the cancel button of the update dialog, so
 * declining the update ends the splash.
 */
package com.drasavik.appv6;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    FinishClickListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
