/*
 * Watches touches on the main WebView and, on a quick tap, re-runs the supported-site check for
 * the current URL. Press state lives in the activity's touchPressed and touchStartTime fields.
 */
package com.ixtevia.mp4downloadfree;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

class WebViewTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    WebViewTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchPressed = true;
                activity.touchStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move cancels the tap, so a scroll never triggers the check.
                activity.touchPressed = false;
                break;
            case MotionEvent.ACTION_UP:
                // A short tap without movement re-checks whether the current page is supported.
                if (activity.touchPressed && (System.currentTimeMillis() - activity.touchStartTime) < activity.tapTimeout && result != null) {
                    result.getExtra();
                    MainActivity.callCheckSupportedSite(activity, activity.webView.getUrl());
                }
                break;
        }
        // Returning false leaves every event to the WebView, so scrolling and link taps work as
        // usual.
        return false;
    }
}
