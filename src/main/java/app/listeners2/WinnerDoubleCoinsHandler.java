/*
 * On code 333, passes the screen's winnerCoin to awardCoins and tells the player their win coins
 * are doubled; other codes do nothing.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;

import utils.ViewUtils;

public class WinnerDoubleCoinsHandler implements Handler.Callback {
    
    public final WinnerScreen screen;

    public WinnerDoubleCoinsHandler(WinnerScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 333) {
            screen.awardCoins(screen.winnerCoin);
            ViewUtils.showMessage(screen, screen.typeface,
                    "your win coins are double", false);
        }
        // False lets the Handler's own handleMessage run afterwards.
        return false;
    }
}
