/*
 * Persists the "tube" flag in a preferences file named after the app's package. loadAppConfig
 * writes the flag, and isTubeMode reads it, returning false when it was never set.
 */
package com.galvevel.idmdownloader.instances;

import android.content.Context;
import android.content.SharedPreferences;

public class TubePreferences {

	private SharedPreferences prefs;

	public TubePreferences(Context context) {
		prefs = context.getSharedPreferences(context.getPackageName(), 88);
	}

	public void setTubeMode(boolean tubeMode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("tube", tubeMode);
		editor.commit();

	}

	public boolean isTubeMode() {
		return prefs.getBoolean("tube", false);
	}
}
