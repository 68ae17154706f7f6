/*
 * Video lifecycle callback that ignores the screen it is given and does nothing when the ad video
 * ends.
 */
package app.ads;

import com.zallerix.toitokvideoplayer.Ads.NativeFullScreen;

import com.google.android.gms.ads.VideoController;

public class FullScreenDismissCallback extends VideoController.VideoLifecycleCallbacks {
    public FullScreenDismissCallback(NativeFullScreen fullScreen) {
    }

    @Override
    public void onVideoEnd() {
    }
}
