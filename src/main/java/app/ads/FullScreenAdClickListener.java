/*
 * Handles clicks on the native full-screen ad screen and closes it through its back action only
 * after secondsRemaining reaches zero. Clicks before that do nothing.
 */
package app.ads;

import android.view.View;

import com.zallerix.toitokvideoplayer.Ads.NativeFullScreen;

public class FullScreenAdClickListener implements View.OnClickListener {

    public final NativeFullScreen fullScreenAd;

    public FullScreenAdClickListener(NativeFullScreen fullScreenAd) {
        this.fullScreenAd = fullScreenAd;
    }

    @Override
    public void onClick(View view) {
        if (fullScreenAd.secondsRemaining == 0) {
            fullScreenAd.onBackPressed();
        }
    }
}
