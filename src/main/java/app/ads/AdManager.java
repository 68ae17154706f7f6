/*
 * Picks what to show when a screen asks for an ad: a loaded interstitial first, then a loaded
 * native ad in its own full-screen activity, and otherwise no ad. Callers set context before
 * calling showAd. The close listener is stored on the app-wide manager, where the interstitial
 * close callback reads it. When no ad is ready, the listener runs at once and a new interstitial
 * load starts.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.Ads.NativeFullScreen;

public class AdManager {

    public InterstitialAd interstitialAd;
    public Context context;
    public UnifiedNativeAd nativeAd;
    public boolean nativeAdLoaded = false;
    public static boolean adShowing = false;
    public AdCloseListener closeListener;

    public interface AdCloseListener {
        public void onAdClose(Context context);
    }

    public void loadAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAd(AdCloseListener close) {
        HDMXPlayerMyAppClass.getInstance().adManager.closeListener = close;
        boolean isAddLoaded = false;
        if (interstitialAd != null) {
            isAddLoaded = interstitialAd.isLoaded();
        }
        if (isAddLoaded) {
            interstitialAd.show();
            adShowing = true;
        } else if (nativeAd != null && nativeAdLoaded) {
            // The flag is needed because callers pass an application context, and Android only
            // lets a non-activity context start an activity in a new task.
            context.startActivity(new Intent(context, NativeFullScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            adShowing = true;
        } else {
            if (HDMXPlayerMyAppClass.getInstance().adManager.closeListener != null) {
                HDMXPlayerMyAppClass.getInstance().adManager.closeListener.onAdClose(context);
            }
            loadAd();
            adShowing = false;
        }
    }
}
