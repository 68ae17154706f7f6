package app.livecall;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.ShowLiveRoomActivity;

/**
 * On a live room player error, leaves the screen, dismisses the loading dialog if it is still
 * showing, and shows a "Not Connecting" toast.
 */
public class ShowLiveRoomErrorListener implements MediaPlayer.OnErrorListener {

    public final ShowLiveRoomActivity activity;

    public ShowLiveRoomErrorListener(ShowLiveRoomActivity activity) {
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
        Toast.makeText(activity, "Not Connecting", Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener, which would show an ad.
        return true;
    }
}
