/*
 * Wraps the Unity Ads SDK. initialize turns on debug mode and starts the SDK with a wrapped
 * listener, and show plays a video ad only when the SDK reports one as ready.
 */
package com.ads.core;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class AdManager {
  
  public static IUnityAdsListener adHandler = new DefaultAdHandler();
  
  public static void initialize(Activity context, AdListener adListener){
    UnityAds.setDebugMode(true);
    // With a null listener the SDK is never initialized, though debug mode is still switched on.
    if (adListener != null){
      UnityAds.init(context, "00000", new AdInitListener(adListener));
    }
  }
  
  public static void show(){
    try {
      if (UnityAds.canShow()) {
        UnityAds.show();
      }
    } catch (Exception e) {
      // failures while showing the video ad are ignored
    }
  }
  

}
