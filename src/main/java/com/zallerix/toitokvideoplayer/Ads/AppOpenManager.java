package com.zallerix.toitokvideoplayer.Ads;

/**
 * App-open ads: the ad service is a stand-in that never fills, so there is nothing to load or show.
 */
public class AppOpenManager {
}
