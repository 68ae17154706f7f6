package app.ads;

import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class UnifiedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final AdManager adManager;

    public UnifiedNativeAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        Log.e("AdClass", "onUnifiedNativeAdLoaded: ");
        // The flag is set before the swap, so showAd can see it together with the new ad.
        adManager.nativeAdLoaded = true;
        // The previous ad is destroyed before it is dropped, so the manager only ever holds one native
        // ad.
        if (adManager.nativeAd != null) {
            adManager.nativeAd.destroy();
            adManager.nativeAd = null;
        }
        adManager.nativeAd = unifiedNativeAd;
    }
}
