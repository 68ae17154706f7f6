package app.livecall;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.VideoCallActivity;

/**
 * On a call player error, leaves the screen, dismisses the loading dialog if it is still showing,
 * and shows a "Not Connecting call" toast.
 */
public class VideoCallErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoCallActivity activity;

    public VideoCallErrorListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        activity.onBackPressed();
        if (activity.loadingDialog != null) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }
        Toast.makeText(activity, "Not Connecting call", Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and its ad.
        return true;
    }

}
