package app.ads;

import com.zallerix.toitokvideoplayer.Ads.AppOpenManager;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Holds the AppOpenManager given at construction and overrides nothing from FullScreenContentCallback.
 */
public class AppOpenAdHolder extends FullScreenContentCallback {

    /**
     * Set once in the constructor and never reassigned.
     */
    public final AppOpenManager appOpenManager;

    public AppOpenAdHolder(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

}
