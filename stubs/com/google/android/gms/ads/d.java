/*
 * Stand-in for Google Mobile Ads' ad request (built by f). It carries nothing: no ad service is
 * reached. See README.md.
 */
package com.google.android.gms.ads;

public final class d {
}
