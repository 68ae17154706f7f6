/*
 * Logs the native ad load error code and clears the manager's native-loaded flag, so showAd no
 * longer opens the native full-screen screen.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class AdFailureListener extends AdListener {

    public final AdManager adManager;

    public AdFailureListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("AdClass", "onAdFailedToLoad: " + i);
        adManager.nativeAdLoaded = false;
    }
}
