package app.ads;

import com.zallerix.toitokvideoplayer.Ads.AppOpenManager;

import p8.m_2;

/**
 * Holds the AppOpenManager given at construction and overrides nothing from m_2.
 */
public class AppOpenAdHolder extends m_2 {

    /**
     * Set once in the constructor and never reassigned.
     */
    public final AppOpenManager appOpenManager;

    public AppOpenAdHolder(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

}
