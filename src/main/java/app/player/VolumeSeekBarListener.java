/*
 * Sets the media audio stream volume from the seek bar and shows the value in the player's volume
 * text.
 */
package app.player;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.zallerix.toitokvideoplayer.activity.videoplayer_activity;

public class VolumeSeekBarListener implements SeekBar
        .OnSeekBarChangeListener {

    public final videoplayer_activity player;

    public VolumeSeekBarListener(videoplayer_activity player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The raw progress is shown and used directly as the stream volume index.
        seekBar.setProgress(i);
        player.volumeText.setText(Integer.toString(i));
        // Flags of 0 change the volume without showing the system volume panel.
        player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
