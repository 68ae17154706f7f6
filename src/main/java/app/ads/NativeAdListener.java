package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;

public class NativeAdListener extends AdListener {

    public final AdManager adManager;

    public NativeAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    // Interstitial failed: fall back to loading a native ad
    @Override
    public void onAdFailedToLoad(int i) {
        AdManager manager = adManager;
        Context context = manager.context;
        String adUnitId = context.getResources().getString(R.string.admob_native);

        // Receives the loaded native ad and stores it on the same manager, replacing any earlier
        // one. A load failure clears the manager's native-loaded flag, so showAd will not open the
        // native screen.
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAdListener(manager))
                // Built with default video options, which are then passed into the native ad options.
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build())
                .withAdListener(new AdFailureListener(manager))
                .build();

        // The request carries the fixed test device and nothing else.
        adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }

    @Override
    public void onAdLoaded() {
        Log.e("AdClass", "onAdLoaded: ");
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        // This static flag is cleared before the close listener runs, so navigation in the
        // callback already sees no ad showing.
        AdManager.adShowing = false;
        Log.e("AdClass", "onAdClosed: ");
        // Reads the listener from the app-wide manager, which showAd sets, not from this
        // listener's own manager.
        if (HDMXPlayerMyAppClass.getInstance().adManager.closeListener != null) {
            HDMXPlayerMyAppClass.getInstance().adManager.closeListener.onAdClose(adManager.context);
        }
        // Reloads only after the close listener has run.
        adManager.loadAd();
    }
}
