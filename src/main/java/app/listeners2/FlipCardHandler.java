/*
 * Handler callback that refreshes the flip card screen's coin labels when a message whose what is
 * 100 arrives, and ignores any other message.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCardScreen;

public class FlipCardHandler implements Handler.Callback {
    public final FlipCardScreen screen;

    public FlipCardHandler(FlipCardScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message m) {
        if (m.what == 100) {
            screen.updateCoinLabels();
        }
        // Returning false leaves the message unconsumed, so the Handler's own handling still runs
        // afterwards.
        return false;
    }
}
