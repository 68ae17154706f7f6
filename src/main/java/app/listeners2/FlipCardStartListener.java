/*
 * Confirms a flip card bet from the entry dialog. It stores the play coins, shows an ad through
 * the application-wide ad manager, and opens the flip card game only once that ad is closed. The
 * dialog is dismissed and cleared right away.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import utils.CoinPrefs;
import utils.SoundPlayer;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.LuckyFlipCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.FlipCardScreen;

public class FlipCardStartListener implements View.OnClickListener {
    public final FlipCardScreen screen;
    public final int betAmount;

    public FlipCardStartListener(FlipCardScreen screen, int betAmount) {
        this.screen = screen;
        this.betAmount = betAmount;
    }

    @Override
    public void onClick(View v) {
        // The dialog acts as a guard: once it has been cleared, further taps are ignored, so a bet
        // is placed only once per dialog.
        if (screen.dialog != null) {
            SoundPlayer.playClickSound();
            // Ten is subtracted from the bet before it is stored. A bet of 50 saves 40 play coins.
            CoinPrefs.setPlayCoins(screen, betAmount - 10);

            // The ad manager receives the application context rather than the activity, so the
            // shared manager does not hold on to this screen.
            HDMXPlayerMyAppClass.getInstance().adManager.context = screen.getApplicationContext();
            // The game screen is launched from the ad-close callback, so it appears after the ad
            // rather than behind it.
            HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                @Override
                public void onAdClose(Context context) {
                    Intent gameIntent = new Intent(screen, LuckyFlipCardScreen.class);
                    screen.startActivity(gameIntent);
                }
            });

            // Dismissal runs right after the ad request, without waiting for the ad to close.
            screen.dialog.dismiss();
            screen.dialog = null;
        }
    }
}
