/*
 * Applies the seek bar's progress as this activity window's screen brightness and shows it in a
 * text view. Each change also stores the brightness in the app settings.
 */
package app.player;

import android.widget.SeekBar;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.activity.videoplayer_activity;

public class BrightnessSeekBarListener implements SeekBar
        .OnSeekBarChangeListener {

    /**
     * Activity whose window layout params are edited in place and then pushed back to the window.
     */
    public final videoplayer_activity player;
    public final TextView brightnessText;

    public BrightnessSeekBarListener(videoplayer_activity player, TextView brightnessText) {
        this.player = player;
        this.brightnessText = brightnessText;
    }

    @Override
    public void onProgressChanged(SeekBar brightnessSeekBar, int progress, boolean changed) {
        // Progress maps to a 0–1 fraction, so a progress of 40 gives 0.4.
        player.windowParams.screenBrightness = (float) progress / (float) 100.0;
        // The window only uses the changed brightness once the params are set again.
        player.getWindow().setAttributes(player.windowParams);
        brightnessSeekBar.setProgress(progress);
        brightnessText.setText(Integer.toString(progress));
        // Stores the fraction, not the progress, so 40 is stored as 0.4.
        AppSettings.getInstance(player.getApplicationContext())
                .setLastBrightness(player.windowParams.screenBrightness);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
