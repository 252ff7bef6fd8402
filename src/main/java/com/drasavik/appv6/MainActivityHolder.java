/*
 * AdListener holding MainActivity, given to AdManager.initialize in MainActivity.onCreate; it
 * overrides nothing.
 */
package com.drasavik.appv6;

import com.ads.core.AdListener;

class MainActivityHolder extends AdListener {
    final MainActivity activity;

    MainActivityHolder(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
