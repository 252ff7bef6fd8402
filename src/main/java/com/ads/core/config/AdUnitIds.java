/*
 * Keeps the interstitial ad unit ids and picks one at random when the class is first loaded, so
 * the choice stays fixed while the process runs.
 */
package com.ads.core.config;

import java.util.Random;

public class AdUnitIds {

	public static final String[] adUnitIds = { "ca-app-pub-0000000000000000/0000000001",
			"ca-app-pub-0000000000000000/0000000002" };

	public static final String randomAdUnitId = adUnitIds[new Random()
			.nextInt(adUnitIds.length)];

}
