/*
 * Closes SplashActivity by finishing it when the dialog button this listener is attached to is
 * pressed.
 */
package com.galvevel.idmdownloader;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    ExitClickListener(SplashActivity localSplashActivity) {
		this.activity = localSplashActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.finish();
	}
  }
