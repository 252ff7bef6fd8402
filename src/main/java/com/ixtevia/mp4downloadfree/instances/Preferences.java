/*
 * Wraps a SharedPreferences file named after the app's package, storing the tube flag that
 * getAppInfo sets from the remote config.
 */
package com.ixtevia.mp4downloadfree.instances;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

	private SharedPreferences sharedPreferences;

	public Preferences(Context context) {
		sharedPreferences = context.getSharedPreferences(
				context.getPackageName(), 88);
	}

	public void setTube(boolean value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("tube", value);
		editor.commit();
	}



	public boolean isTube() {
		// Returns false until setTube has stored a value.
		return sharedPreferences.getBoolean("tube", false);
	}
}
