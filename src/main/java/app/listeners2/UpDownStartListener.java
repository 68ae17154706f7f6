/*
 * Confirms an up-down game bet from the dialog. It saves the play coins, shows an ad via the
 * app-wide ad manager, and starts the second up-down screen when the ad closes. The dialog is
 * dismissed and cleared immediately.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import utils.CoinPrefs;
import utils.SoundPlayer;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.SpinWheel.UpDown.UpDownScreen2;
import com.zallerix.toitokvideoplayer.SpinWheel.UpDownGameScreen;

public class UpDownStartListener implements View.OnClickListener {
    public final UpDownGameScreen screen;
    public final int betAmount;

    public UpDownStartListener(UpDownGameScreen screen, int betAmount) {
        this.screen = screen;
        this.betAmount = betAmount;
    }

    @Override
    public void onClick(View v) {
        // After the dialog is cleared, this listener does nothing, which stops a bet from being
        // placed twice.
        if (screen.alertDialog != null) {
            SoundPlayer.playClickSound();
            // The stored play coins are the bet minus 10. A bet of 20 stores 10.
            CoinPrefs.setPlayCoins(screen, betAmount - 10);

            // The application context is set on the shared ad manager before showAd, so the
            // manager does not keep this activity alive.
            HDMXPlayerMyAppClass.getInstance().adManager.context = screen.getApplicationContext();
            // The game starts inside the close callback, so it opens only after the ad has gone.
            HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
                @Override
                public void onAdClose(Context context) {
                    Intent gameIntent = new Intent(screen, UpDownScreen2.class);
                    screen.startActivity(gameIntent);
                }
            });

            // Dismissal does not wait for the ad, so the dialog closes as soon as the ad is
            // requested.
            screen.alertDialog.dismiss();
            screen.alertDialog = null;
        }
    }
}
