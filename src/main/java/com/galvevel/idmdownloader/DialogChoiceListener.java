/*
 * Stores the row the user ticks in a choice dialog into MainActivity.selectedIndex, where
 * ItemConfirmListener reads it on confirmation.
 */
package com.galvevel.idmdownloader;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener
  {
    final MainActivity activity;

    DialogChoiceListener(MainActivity paramMainActivity)
    {
      this.activity = paramMainActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      activity.selectedIndex = paramInt;
    }
  }
