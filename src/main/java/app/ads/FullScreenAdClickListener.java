package app.ads;

import android.view.View;

import com.zallerix.toitokvideoplayer.Ads.FullScreenNativeAd;

public class FullScreenAdClickListener implements View.OnClickListener {

    public final FullScreenNativeAd fullScreenAd;

    public FullScreenAdClickListener(FullScreenNativeAd fullScreenAd) {
        this.fullScreenAd = fullScreenAd;
    }

    @Override
    public void onClick(View view) {
        // The screen closes only once the countdown reaches zero, so earlier taps are ignored.
        if (fullScreenAd.secondsRemaining == 0) {
            fullScreenAd.onBackPressed();
        }
    }
}
