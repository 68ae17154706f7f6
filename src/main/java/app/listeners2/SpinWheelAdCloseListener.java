/*
 * Ad-close callback that starts the intent held in the spin wheel screen's intent field. The next
 * screen opens only after the ad is dismissed, using whatever intent is stored at that moment.
 */
package app.listeners2;

import android.content.Context;

import app.ads.AdManager;

import com.zallerix.toitokvideoplayer.SpinWheel.SpinWheelScreen;

public class SpinWheelAdCloseListener implements AdManager.AdCloseListener {
    public final SpinWheelScreen screen;

    public SpinWheelAdCloseListener(SpinWheelScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdClose(Context ctx) {
        screen.startActivity(screen.intent);
    }
}
