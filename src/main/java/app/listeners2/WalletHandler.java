/*
 * Handler callback that refreshes the wallet screen's balances when a message whose what is 100
 * arrives.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.WalletScreen;

public class WalletHandler implements Handler.Callback {
    public final WalletScreen screen;

    public WalletHandler(WalletScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message m) {
        if (m.what == 100) {
            screen.refreshBalances();
        }
        // Returning false lets the Handler's own handleMessage also process the message.
        return false;
    }
}
