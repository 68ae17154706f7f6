/*
 * Handler callback that refreshes the slot machine screen's coin display when a message whose what
 * is 100 arrives.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachineScreen;

public class SlotMachineHandler implements Handler.Callback {
    public final SlotMachineScreen screen;

    public SlotMachineHandler(SlotMachineScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            screen.updateCoinDisplay();
        }
        // false is returned so the message still reaches the Handler's own handleMessage.
        return false;
    }
}
