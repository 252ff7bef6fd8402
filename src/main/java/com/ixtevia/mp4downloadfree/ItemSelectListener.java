/*
 * Dialog list handler that stores the tapped position, counted from zero, in the activity's
 * selectedIndex field.
 */
package com.ixtevia.mp4downloadfree;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {
	
	
	final MainActivity activity;
	
	ItemSelectListener(final MainActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.selectedIndex = which;

	}

}
