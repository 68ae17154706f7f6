/*
 * Listener for the end of ads SDK initialization. It takes the splash activity but keeps no
 * reference to it, and it does nothing when initialization completes.
 */
package app.ads2;

import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class NoOpLoadListener implements OnInitializationCompleteListener {

    public NoOpLoadListener(SplashLaunchActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus result) {
    }
}
