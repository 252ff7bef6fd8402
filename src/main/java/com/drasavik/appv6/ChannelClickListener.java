/*
 * Records which row of the download-choice dialog the user checked, storing its index in
 * MainActivity.selectedIndex for the dialog's two button listeners.
 */
package com.drasavik.appv6;

import android.content.DialogInterface;

class ChannelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ChannelClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        activity.selectedIndex = i;
    }
}
