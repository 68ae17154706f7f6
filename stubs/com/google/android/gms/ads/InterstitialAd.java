/* Stand-in for the Google Mobile Ads SDK (AdMob, not served here): no ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads: every loadAd reports "no fill" to the listener; isLoaded stays false. */
public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
