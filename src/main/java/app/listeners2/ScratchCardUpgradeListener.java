/*
 * From the fee dialog, sets the heart count from the given cost, opens the lucky scratch card
 * screen and closes the dialog.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard.LuckyScratchCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCardScreen;

import utils.CoinPrefs;
import utils.SoundPlayer;

/**
 * Listener for upgrade button in ScratchCardScreen fee dialog
 */
public class ScratchCardUpgradeListener implements android.view.View.OnClickListener {
    
    public final ScratchCardScreen screen;
    public final int cost;
    
    public ScratchCardUpgradeListener(ScratchCardScreen screen, int cost) {
        this.screen = screen;
        this.cost = cost;
    }
    
    @Override
    public void onClick(View view) {
        if (screen.feeDialog != null) {
            SoundPlayer.stopSound();
            // Stores cost minus 10 in place of the old count, whatever that was: a cost of 50
            // leaves 40 hearts.
            CoinPrefs.setHearts(screen, cost - 10);
            Intent intent = new Intent(screen, LuckyScratchCardScreen.class);
            // The new screen is started before the dialog is dismissed and its field cleared.
            screen.startActivity(intent);
            screen.feeDialog.dismiss();
            screen.feeDialog = null;
        }
    }
}
