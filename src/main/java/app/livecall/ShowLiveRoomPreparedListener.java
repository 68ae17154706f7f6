package app.livecall;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.ShowLiveRoomActivity;

import java.util.TimerTask;

/**
 * Once the live room stream is prepared, starts playback, dismisses the loading dialog, and starts
 * a repeating task that adds a randomly colored heart to the heart layout.
 */
public class ShowLiveRoomPreparedListener implements MediaPlayer.OnPreparedListener {

    public final ShowLiveRoomActivity activity;

    public ShowLiveRoomPreparedListener(ShowLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        if (activity.loadingDialog != null) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }
        // The first run comes after 500 ms and then repeats every 500 ms on the activity's timer
        // thread; this listener never cancels it.
        activity.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Views may only change on the UI thread, so each heart is posted to the layout
                // instead of being added from the timer thread.
                activity.heartLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // nextInt(255) gives 0 to 254 for each channel, so a color such as (254,
                        // 0, 127) is possible but a channel can never be 255.
                        int color = Color.rgb(activity.random.nextInt(255), activity.random.nextInt(255), activity.random.nextInt(255));
                        activity.heartLayout.addHeart(color);
                    }
                });
            }
        }, 500L, 500L);
    }
}
