/*
 * An empty implementation of the Unity Ads listener interface, holding no state.
 */
package com.ads.core;

import com.unity3d.ads.android.IUnityAdsListener;

class DefaultAdHandler implements IUnityAdsListener {

}
