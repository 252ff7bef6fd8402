/*
 * Callback for interstitials shown on back navigation; on completion it asks AdManager to play a
 * video ad if one is ready.
 */
package com.galvevel.idmdownloader;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

class MainAdCallback implements AdCallback {
  
  final MainActivity activity;
  
  MainAdCallback(MainActivity activity){
    this.activity=activity;
  }

  @Override
  public void onComplete() {
    AdManager.show();
  }

}
