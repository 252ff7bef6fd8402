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
      	this.activity.adShown = true;
      	this.activity.pendingTime = System.currentTimeMillis();
      	break;
      case 1:
          if (this.activity.adShown && System.currentTimeMillis() - this.activity.pendingTime < 500L && localHitTestResult != null) {
              localHitTestResult.getExtra();
        		  activity.updateForUrl(this.activity.webView.getUrl());
          }
          break;
      case MotionEvent.ACTION_MOVE:
    	  this.activity.adShown =false;
    	  break;
      }
      return false;
    }
}
