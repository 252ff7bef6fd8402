/*
 * Callback for the interstitial shown after a download choice; on completion it asks AdManager to
 * play a video ad, which happens only if one is ready.
 */
package com.galvevel.idmdownloader;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

class DownloadAdCallback implements AdCallback {
  
  final DownloadChoiceListener parent;
  
  DownloadAdCallback(DownloadChoiceListener parent){
    this.parent=parent;
  }

  @Override
  public void onComplete() {
    AdManager.show();
  }
  
}
