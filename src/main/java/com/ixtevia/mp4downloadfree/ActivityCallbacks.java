/*
 * Hands AdManager.initialize an AdListener that keeps a reference to the main activity.
 */
package com.ixtevia.mp4downloadfree;

import com.ads.core.AdListener;

class ActivityCallbacks extends AdListener {
    final MainActivity activity;

    ActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }
}
