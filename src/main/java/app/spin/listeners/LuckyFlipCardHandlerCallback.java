/*
 * Dispatches handler messages for LuckyFlipCardScreen on their what code: 100 calls
 * updateCoinText, 680 calls startNewRound, and any other code does nothing. Every path returns
 * false, so the Handler's own handleMessage still runs after this callback.
 */
package app.spin.listeners;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.LuckyFlipCardScreen;

public class LuckyFlipCardHandlerCallback implements Handler.Callback {
    public final LuckyFlipCardScreen screen;

    public LuckyFlipCardHandlerCallback(LuckyFlipCardScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        int messageId = message.what;
        if (messageId == 100) {
            screen.updateCoinText();
            return false;
        }
        if (messageId != 680) {
            return false;
        }
        screen.startNewRound();
        return false;
    }
}
