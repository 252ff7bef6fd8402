/*
 * Writes a message's toString to the Android log at error or info level under one fixed tag; the
 * message must be non-null.
 */
package com.drasavik.appv6.instances;

import android.util.Log;

public class Logger {
    public static void logError(Object message) {
        Log.e("---------------------", "" + message.toString());
    }
    
    public static void logInfo(Object message) {
        Log.i("---------------------", "" + message.toString());
    }
}
