/*
 * Chrome client for the main WebView. It holds the activity, but onProgressChanged only defers to
 * the default handling, so loading progress is not shown.
 */
package com.galvevel.idmdownloader;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VideoWebChromeClient extends WebChromeClient {
  
  final MainActivity activity;
  
  VideoWebChromeClient(MainActivity activity){
    super();
    this.activity=activity;
  }
  
  @Override 
  public void onProgressChanged(WebView view, int newProgress) { 
    super.onProgressChanged(view, newProgress);
  }
  
}
