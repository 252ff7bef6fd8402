package com.ads.core;

/**
 * Base listener that the screens hand to AdManager.initialize.
 */
public class AdListener {

}
