/*
 * Stores one boolean flag, "tube", in shared preferences named after the package; it reads false
 * until it is set.
 */
package com.drasavik.appv6.instances;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    private SharedPreferences prefs;
    
    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), 88);
    }
    
    /**
     * commit writes synchronously, so the value is stored when this returns.
     */
    public void setTubeEnabled(boolean tubeEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tube", tubeEnabled);
        editor.commit();
    }
    
    public boolean isTubeEnabled() {
        return prefs.getBoolean("tube", false);
    }
}
