/*
 * Turns Handler messages into UI updates on a SpinWheel2 screen by switching on msg.what and
 * calling the wheel's public views and updateCoins. Codes other than 100 and 680 are ignored.
 */
package app.spinwheel.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel2;

public class SpinWheel2MessageHandler implements Handler.Callback {

    public final SpinWheel2 wheel;

    public SpinWheel2MessageHandler(SpinWheel2 wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 100: refresh the coin display; 680: hide the result overlay, re-enable the buttons and refresh the coins
        switch (msg.what) {
            case 100:
                wheel.updateCoins();
                break;
            case 680:
                // Hiding coinAnimationsLayout undoes the VISIBLE state that
                // SpinWheel2ResultListener sets when a spin ends.
                wheel.coinAnimationsLayout.setVisibility(View.GONE);
                wheel.spinButton.setClickable(true);
                wheel.closeButton.setClickable(true);
                wheel.updateCoins();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
