/*
 * Handler callback that refreshes the coin store's total coin display whenever a message whose
 * what is 100 arrives. Any other message is ignored here.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.CoinStoreScreen;

public class CoinStoreHandler implements Handler.Callback {
    public final CoinStoreScreen screen;

    public CoinStoreHandler(CoinStoreScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message m) {
        if (m.what == 100) {
            screen.updateTotalCoin();
        }
        // Returning false reports the message as not consumed, so the Handler's own handleMessage
        // still runs.
        return false;
    }
}
