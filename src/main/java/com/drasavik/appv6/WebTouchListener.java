/*
 * Detects short taps on the WebView and, on each one, asks MainActivity.updateDownloadButton to
 * recheck the current page URL. It keeps its gesture state in the activity's pressed and
 * touchStartTime fields.
 */
package com.drasavik.appv6;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

class WebTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    WebTouchListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        android.webkit.WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.pressed = true;
                activity.touchStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // A tap means DOWN then UP within tapTimeout (500 ms) with no MOVE in between:
                // down at 1000 and up at 1300 qualifies, and any move clears pressed.
                if (activity.pressed
                        && System.currentTimeMillis()
                        - activity.touchStartTime < activity.tapTimeout
                        && hitTestResult != null) {
                    hitTestResult.getExtra();
                    activity.updateDownloadButton(activity.webView
                            .getUrl());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                activity.pressed = false;
                break;
            default:
                break;
        }
        // Returns false so the WebView still handles every touch as usual.
        return false;
    }
}
