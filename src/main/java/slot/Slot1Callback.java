package slot;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine1;

/** Messages to the free slot machine: 100 refreshes the labels, 680 starts a new round. */
public class Slot1Callback implements Handler.Callback {
    public final SlotMachine1 screen;

    public Slot1Callback(SlotMachine1 screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            screen.updateLabels();
        } else if (msg.what == 680) {
            screen.resetUi();
        }
        return false;
    }
}
