/*
 * Handler callback that refreshes the up-down game screen's counts whenever a message whose what
 * is 100 is delivered.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.UpDownGameScreen;

public class UpDownHandler implements Handler.Callback {
    public final UpDownGameScreen screen;

    public UpDownHandler(UpDownGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message m) {
        if (m.what == 100) {
            screen.updateCounts();
        }
        // false lets the Handler continue with its own handleMessage.
        return false;
    }
}
