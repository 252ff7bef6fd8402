/*
 * Passed to AdManager.initialize; it only keeps the activity reference and overrides nothing.
 */
package com.galvevel.idmdownloader;

import com.ads.core.AdListener;

class MainActivityHolder extends  AdListener{
  
  final MainActivity activity;
  
  MainActivityHolder(MainActivity activity) {
    super();
    this.activity = activity;
  }

 
}
