/*
 * Writes the value's toString to logcat at error or info level under one fixed tag; a null
 * argument throws.
 */
package com.ixtevia.mp4downloadfree.instances;

import android.util.Log;

public class Logger {

	public static void logError(Object string) {
		Log.e("---------------------", "" + (string.toString()));
	}

	public static void logInfo(Object string) {
		Log.i("---------------------", "" + (string.toString()));
	}

}
