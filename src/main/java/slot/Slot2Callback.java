package slot;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine2;

/** Messages to the 3x3 slot machine: 100 refreshes the coins, 680 starts a new round. */
public class Slot2Callback implements Handler.Callback {
    public final SlotMachine2 screen;

    public Slot2Callback(SlotMachine2 screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            screen.updateCoinLabel();
        } else if (msg.what == 680) {
            screen.resetUi();
        }
        return false;
    }
}
