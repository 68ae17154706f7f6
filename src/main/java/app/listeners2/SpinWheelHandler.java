/*
 * Handler callback that updates the spin wheel screen's counts when a message whose what is 100
 * arrives.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.SpinWheelScreen;

public class SpinWheelHandler implements Handler.Callback {
    public final SpinWheelScreen screen;

    public SpinWheelHandler(SpinWheelScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message m) {
        if (m.what == 100) {
            screen.updateCounts();
        }
        // Returning false means the message is not treated as consumed here.
        return false;
    }
}
