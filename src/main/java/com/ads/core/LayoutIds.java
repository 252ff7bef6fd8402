/*
 * Keeps the ads fragment's layout resource id as a constant.
 */
package com.ads.core;

public final class LayoutIds {
	public static final int fragment_ads = 2130968640;
}
