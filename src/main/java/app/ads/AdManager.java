package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.Ads.NativeFullScreen;

import p8.n_2;

import r9.qn2;
import r9.sl2;

import s8.k_2;

public class AdManager {

    public n_2 interstitialAd;
    public Context context;
    public k_2 nativeAd;
    public boolean nativeAdLoaded = false;
    /**
     * Static, so it is shared by every AdManager instance.
     */
    public static boolean adShowing = false;
    public AdCloseListener closeListener;

    public interface AdCloseListener {
        public void onAdClose(Context context);
    }

    public void loadAd() {
        if (interstitialAd != null) {
            interstitialAd.a(new p8.f_2(new p8.f_2.a_2()));
        }
    }

    public void showAd(AdCloseListener close) {
        // Stored on the app-wide manager, which is where the close paths read it.
        HDMXPlayerMyAppClass.getInstance().adManager.closeListener = close;
        boolean isAddLoaded = false;
        if (interstitialAd != null) {
            qn2 interstitialImpl = interstitialAd.a;
            try {
                sl2 remoteAd = interstitialImpl.e;
                // With no remote ad, or when the readiness check throws, the interstitial counts
                // as not ready.
                if (remoteAd != null) {
                    isAddLoaded = remoteAd.isReady();
                }
            } catch (RemoteException e) {
                u8.a_2.o2("#007 Could not call remote method.", e);
                isAddLoaded = false;
            }
        }
        // Order of preference is a ready interstitial, then a loaded native ad, and otherwise no
        // ad.
        if (isAddLoaded) {
            interstitialAd.e();
            adShowing = true;
        } else if (nativeAd != null && nativeAdLoaded) {
            // NEW_TASK is required because callers pass an application context, which is not an
            // activity.
            context.startActivity(new Intent(context, NativeFullScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            adShowing = true;
        } else {
            // With no ad to show, the caller's close callback runs right away, so its navigation
            // still happens.
            if (HDMXPlayerMyAppClass.getInstance().adManager.closeListener != null) {
                HDMXPlayerMyAppClass.getInstance().adManager.closeListener.onAdClose(context);
            }
            loadAd();
            adShowing = false;
        }
    }
}
