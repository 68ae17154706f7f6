package app.livecall;

import android.content.Context;
import android.media.MediaPlayer;

import app.ads.AdManager;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.VideoCallActivity;

/**
 * When call playback finishes, shows an ad through the shared ad manager and then leaves the
 * screen through its back action, either after the ad closes or at once if no ad is ready.
 */
public class VideoCallCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoCallActivity activity;

    public VideoCallCompletionListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Set before showAd, which uses this context to start the native ad screen and passes it
        // to the close listener.
        HDMXPlayerMyAppClass.getInstance().adManager.context=activity.getApplicationContext();
        HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
            @Override
            public void onAdClose(Context context) {
                activity.onBackPressed();
            }
        });
    }
}
