/*
 * Handles code 100 by updating the scratch card screen's coin display, ignoring any other code.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCardScreen;

/**
 * ScratchCardScreen handler for coin updates
 */
public class ScratchCardMessageHandler implements Handler.Callback {
    
    public final ScratchCardScreen screen;
    
    public ScratchCardMessageHandler(ScratchCardScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 100) {
            screen.updateCoinDisplay();
        }
        // Returning false still lets the Handler's own handleMessage see the message.
        return false;
    }
}
