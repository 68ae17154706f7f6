/*
 * Sends Handler messages to the lucky scratch card screen by their what code. Code 100 refreshes
 * the coin text, code 680 re-masks all nine scratch views and then calls startNewRound, and any
 * other code does nothing. Returning false lets the Handler's own handleMessage run as well.
 */
package scratch;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard.LuckyScratchCardScreen;

/** Messages to the lucky scratch card: 100 refreshes the coins, 680 covers the cards and deals again. */
public class CallbackHandler implements Handler.Callback {
    public final LuckyScratchCardScreen screen;

    public CallbackHandler(LuckyScratchCardScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            screen.updateCoinText();
        } else if (msg.what == 680) {
            // All nine cards are covered before startNewRound, so the new round starts with every
            // card hidden.
            screen.scratchView1.mask();
            screen.scratchView2.mask();
            screen.scratchView3.mask();
            screen.scratchView4.mask();
            screen.scratchView5.mask();
            screen.scratchView6.mask();
            screen.scratchView7.mask();
            screen.scratchView8.mask();
            screen.scratchView9.mask();
            screen.startNewRound();
        }
        return false;
    }
}
