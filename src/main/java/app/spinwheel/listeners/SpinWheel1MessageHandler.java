/*
 * Turns Handler messages into UI updates on a SpinWheel1 screen by reading msg.what and acting on
 * the wheel's public views and methods. Codes other than 100 and 680 fall through the switch and
 * change nothing.
 */
package app.spinwheel.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel1;

public class SpinWheel1MessageHandler implements Handler.Callback {

    public final SpinWheel1 wheel;

    public SpinWheel1MessageHandler(SpinWheel1 wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 100: refresh the coin display; 680: hide the result overlay, re-enable the buttons and refresh the coins
        switch (msg.what) {
            case 100:
                wheel.refreshCoinText();
                break;
            case 680:
                // Hiding coinAnimationsLayout undoes the VISIBLE state that
                // SpinWheel1ResultListener sets when a spin ends.
                wheel.coinAnimationsLayout.setVisibility(View.GONE);
                wheel.spinButton.setClickable(true);
                wheel.closeButton.setClickable(true);
                wheel.refreshCoinText();
                break;
        }
        // Returning false tells Handler the message is not fully consumed, so the Handler's own
        // handleMessage still runs after this callback.
        return false;
    }
}
