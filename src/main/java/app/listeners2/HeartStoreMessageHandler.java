/*
 * Handles code 100, the code HeartStorePurchaseListener sends after a purchase, by having the
 * heart store redraw its coin text; other codes are ignored.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.HeartStoreScreen;

/**
 * HeartStore handler for coin updates
 */
public class HeartStoreMessageHandler implements Handler.Callback {
    
    public final HeartStoreScreen screen;
    
    public HeartStoreMessageHandler(HeartStoreScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 100) {
            screen.updateCoinText();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
