/*
 * Turns Handler messages into updates on a SpinWheel4 screen. Code 100 refreshes the coins, and
 * code 680 calls resetBet before refreshing them; other codes do nothing.
 */
package app.spinwheel.listeners;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel4;

public class SpinWheel4MessageHandler implements Handler.Callback {

    public final SpinWheel4 wheel;

    public SpinWheel4MessageHandler(SpinWheel4 wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 100: refresh the coin display; 680: reset the bet selection
        switch (msg.what) {
            case 100:
                wheel.updateCoins();
                break;
            case 680:
                // resetBet runs before updateCoins, so the refreshed display follows the cleared
                // bet.
                wheel.resetBet();
                wheel.updateCoins();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
