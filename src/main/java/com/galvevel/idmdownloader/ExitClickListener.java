package com.galvevel.idmdownloader;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final SplashActivity de;

    ExitClickListener(SplashActivity localSplashActivity) {
		this.de =localSplashActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		de.finish();
	}
  }
