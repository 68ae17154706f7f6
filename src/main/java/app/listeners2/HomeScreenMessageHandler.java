/*
 * Answers home screen messages: code 100 refreshes the counters, and code 333 starts the
 * watch-video timer, shows the coin animation and, 1100 ms later, adds 150 coins and hides the
 * animation again.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;

import utils.CoinPrefs;
import utils.SoundPlayer;

public class HomeScreenMessageHandler implements Handler.Callback {
    
    public final HomeScreen screen;
    
    public HomeScreenMessageHandler(HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 100) {
            screen.refreshCounters();
        } else if (message.what == 333) {
            screen.startWatchVideoTimer();
            screen.coinAnimation.setVisibility(View.VISIBLE);
            SoundPlayer.playSound();
            // The animation stays unclickable while the 1100 ms delay runs.
            screen.coinAnimation.setClickable(false);
            
            // The no-argument Handler posts to this thread's looper; after the delay, 250 coins
            // become 400, then code 100 refreshes the shown counts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Handler handler = HomeScreen.handler;
                    int currentCoins = CoinPrefs.getCoins(screen);
                    int bonusCoins = 150;
                    CoinPrefs.setCoins(screen, currentCoins + bonusCoins);
                    handler.sendEmptyMessage(100);
                    screen.coinAnimation.setVisibility(View.GONE);
                }
            }, 1100);
        }
        return false;
    }
}
