package app.listeners2;

import android.os.Handler;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;

import utils.CoinPrefs;

/**
 * Adds a fixed 100 coins, has the home screen refresh its counters (code 100) and hides the coin
 * animation: 250 coins becomes 350.
 */
public class HomeScreenBonusRunnable implements Runnable {
    
    public final HomeScreen screen;
    
    public HomeScreenBonusRunnable(HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        Handler handler = HomeScreen.handler;
        // Read and write are separate calls, so a write in between is overwritten.
        int currentCoins = CoinPrefs.getCoins(screen);
        int bonusCoins = 100;
        CoinPrefs.setCoins(screen, currentCoins + bonusCoins);
        handler.sendEmptyMessage(100);
        screen.coinAnimation.setVisibility(View.GONE);
    }
}
