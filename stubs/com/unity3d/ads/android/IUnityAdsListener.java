/*
 * Stand-in for Unity Ads' listener type. See README.md.
 */
package com.unity3d.ads.android;

public interface IUnityAdsListener {
}
