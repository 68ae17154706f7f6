/*
 * Video lifecycle callback for splash-screen ads that ignores the end of the video.
 */
package app.ads2;

import com.google.android.gms.ads.VideoController;

public final class SplashNoOpAdListener extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        // No-op
    }
}
