package app.ads;

import android.util.Log;

import p8.c_2;

public class AdFailureListener extends c_2 {

    public final AdManager adManager;

    public AdFailureListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void t(int i) {
        Log.e("AdClass", "onAdFailedToLoad: " + i);
        // The flag is cleared but nativeAd is kept, which is why showAd checks both.
        adManager.nativeAdLoaded = false;
    }
}
