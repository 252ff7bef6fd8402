/*
 * Writes error and info messages to the Android log under one shared tag. A null message throws,
 * because toString is called on it.
 */
package com.galvevel.idmdownloader.instances;

import android.util.Log;

public class AppLog {

	public static void logError(Object message) {
		Log.e("---------------------", "" + message.toString());
	}

	public static void logInfo(Object message) {
		Log.i("---------------------", "" + message.toString());
	}
}
