package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;

import p8.c_2;
import p8.u_2;

import r9.bb_2;
import r9.bl2;
import r9.ek2;
import r9.ln2;
import r9.mn2;
import r9.p5_2;
import r9.pl2;
import r9.qk2;
import r9.wk2;
import r9.x2_2;
import r9.xj2;

public class NativeAdListener extends c_2 {

    public final AdManager adManager;

    public NativeAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    // Interstitial failed: fall back to loading a native ad
    @Override
    public void t(int i) {
        AdManager manager = adManager;
        Context context = manager.context;
        String adUnitId = context.getResources().getString(R.string.admob_native);
        u8.a_2.i(context, "context cannot be null");
        qk2 client = bl2.j.b;
        bb_2 adapterCreator = new bb_2();
        // Each builder step below catches its own RemoteException and logs it, so one failed step
        // does not stop the later ones.
        pl2 loaderBuilder = (pl2) new wk2(client, context, adUnitId, adapterCreator).b(context, false);

        // Receives the loaded native ad and stores it on the same manager, replacing any earlier
        // one.
        UnifiedNativeAdListener unifiedAdListener = new UnifiedNativeAdListener(manager);
        try {
            loaderBuilder.R5(new p5_2(unifiedAdListener));
        } catch (RemoteException e) {
            u8.a_2.i2("Failed to add google native ad listener", e);
        }

        u_2.a_2 videoOptionsBuilder = new u_2.a_2();
        p8.e_2 adLoader = null;
        // Built with default video options, which are then passed into the native ad options.
        u_2 videoOptions = new u_2(videoOptionsBuilder, null);
        s8.d_2.a_2 nativeOptionsBuilder = new s8.d_2.a_2();
        nativeOptionsBuilder.e = videoOptions;
        s8.d_2 nativeOptions = nativeOptionsBuilder.a();
        try {
            loaderBuilder.N3(new x2_2(nativeOptions));
        } catch (RemoteException e) {
            u8.a_2.i2("Failed to specify native ad options", e);
        }

        // A load failure clears the manager's native-loaded flag, so showAd will not open the
        // native screen.
        AdFailureListener failureListener = new AdFailureListener(manager);
        try {
            loaderBuilder.x0(new xj2(failureListener));
        } catch (RemoteException e) {
            u8.a_2.i2("Failed to set AdListener.", e);
        }

        try {
            adLoader = new p8.e_2(context, loaderBuilder.I4());
        } catch (RemoteException e) {
            u8.a_2.d2("Failed to build AdLoader.", e);
        }

        // The request carries the fixed string added to the builder's d set and nothing else.
        ln2 requestBuilder = new ln2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        mn2 request = new mn2(requestBuilder);
        try {
            adLoader.b.e1(ek2.a(adLoader.a, request));
        } catch (RemoteException e) {
            u8.a_2.d2("Failed to load ad.", e);
        }
    }

    @Override
    public void A() {
        Log.e("AdClass", "onAdLoaded: ");
    }

    @Override
    public void D() {
    }

    @Override
    public void r() {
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
