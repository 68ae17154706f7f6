/*
 * Turns Handler messages into updates on a SpinWheel3 screen. Code 100 refreshes the coins, and
 * code 680 first clears the bet views through resetBetLayouts and then refreshes the coins; other
 * codes do nothing.
 */
package app.spinwheel.listeners;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel3;

public class SpinWheel3MessageHandler implements Handler.Callback {

    public final SpinWheel3 wheel;

    public SpinWheel3MessageHandler(SpinWheel3 wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 100: refresh the coin display; 680: reset the bet views
        switch (msg.what) {
            case 100:
                wheel.updateCoins();
                break;
            case 680:
                wheel.resetBetLayouts();
                wheel.updateCoins();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
