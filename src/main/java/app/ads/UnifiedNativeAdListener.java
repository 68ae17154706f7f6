package app.ads;

import android.util.Log;

import s8.k_2;

public class UnifiedNativeAdListener implements k_2.a_2 {

    public final AdManager adManager;

    public UnifiedNativeAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void q(k_2 unifiedNativeAd) {

        Log.e("AdClass", "onUnifiedNativeAdLoaded: ");
        // The flag is set before the swap, so showAd can see it together with the new ad.
        adManager.nativeAdLoaded = true;
        // The previous ad gets a() before it is dropped, so the manager only ever holds one native
        // ad.
        if (adManager.nativeAd != null) {
            adManager.nativeAd.a();
            adManager.nativeAd = null;
        }
        adManager.nativeAd = unifiedNativeAd;
    }
}
