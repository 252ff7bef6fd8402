/*
 * Dialog button handler for SplashActivity that passes the config's link field to openMarket, so
 * the button's target comes from the remote configuration.
 */
package com.galvevel.idmdownloader;

import android.content.DialogInterface;

import com.galvevel.idmdownloader.instances.AppConfig;

class SplashDismissListener implements DialogInterface.OnClickListener
  {
    final SplashActivity activity;
    final AppConfig info;

    SplashDismissListener(SplashActivity localSplashActivity, AppConfig param)
    {
      this.activity = localSplashActivity;
      this.info = param;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        activity.openMarket(info.getLink());
    }
  }
