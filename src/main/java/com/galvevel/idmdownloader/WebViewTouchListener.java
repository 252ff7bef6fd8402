/*
 * Detects a short tap on MainActivity's WebView and then calls updateForUrl with the page's
 * current URL. The press flag and start time are kept in fields of the activity and carried from
 * one touch event to the next.
 */
package com.galvevel.idmdownloader;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

class WebViewTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    WebViewTouchListener(MainActivity localMainActivity)
    {
      this.activity = localMainActivity;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
      WebView.HitTestResult localHitTestResult = ((WebView)paramView).getHitTestResult();

      // A short press without movement counts as a tap on the page
      switch (paramMotionEvent.getAction())
      {
      default:
        break;
      case MotionEvent.ACTION_DOWN:
      	this.activity.touchPressed = true;
      	this.activity.touchStartTime = System.currentTimeMillis();
      	break;
      case MotionEvent.ACTION_UP:
          // Example: with a tapTimeout of 200, a release 150 ms after the press with no move in
          // between counts as a tap. A hit-test result must also exist.
          if (this.activity.touchPressed && System.currentTimeMillis() - this.activity.touchStartTime < this.activity.tapTimeout && localHitTestResult != null) {
              localHitTestResult.getExtra();
        		  activity.updateForUrl(this.activity.webView.getUrl());
          }
          break;
      case MotionEvent.ACTION_MOVE:
    	  // Any movement cancels the pending tap, so scrolls and drags never trigger an update.
    	  this.activity.touchPressed =false;
    	  break;
      }
      // Returning false leaves the event unconsumed, so the WebView still scrolls and handles
      // clicks itself.
      return false;
    }
}
