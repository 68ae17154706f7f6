/*
 * Once the call video is prepared, starts playback and dismisses the loading dialog. It then wires
 * two icons to this player: the microphone icon mutes it and swaps in the selected icon, and the
 * call icon stops it, shows an ad and leaves the screen when the ad closes.
 */
package app.livecall;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import app.ads.AdManager;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.VideoCallActivity;

public class VideoCallPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoCallActivity activity;

    public VideoCallPreparedListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        mediaPlayer.start();

        if (activity.loadingDialog != null) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }

        activity.microphoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting only sets both channel volumes to zero while playback continues, and
                // nothing here turns the volume back up.
                mediaPlayer.setVolume(0,0);
                activity.selectedMicrophoneIcon.setVisibility(View.VISIBLE);
                activity.microphoneIcon.setVisibility(View.GONE);
            }
        });

        activity.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback ends before the ad appears. After stop, the player would have to be
                // prepared again before it could restart.
                mediaPlayer.stop();
                HDMXPlayerMyAppClass.getInstance().adManager.context=activity.getApplicationContext();
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClose(Context context) {
                        activity.onBackPressed();
                    }
                });

            }
        });


    }//onprepared
}
