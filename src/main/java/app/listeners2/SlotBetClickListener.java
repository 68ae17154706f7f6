/*
 * Confirms a slot machine bet from the fee dialog. It stores the play coins, starts the slot
 * machine game, and dismisses and clears the dialog.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import utils.CoinPrefs;
import utils.SoundPlayer;

import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine2;
import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachineScreen;

public class SlotBetClickListener implements View.OnClickListener {
    public final SlotMachineScreen screen;
    public final int betAmount;

    public SlotBetClickListener(SlotMachineScreen screen, int betAmount) {
        this.screen = screen;
        this.betAmount = betAmount;
    }

    @Override
    public void onClick(View v) {
        // A cleared dialog makes further taps do nothing, so one dialog starts at most one game.
        if (screen.feeDialog != null) {
            SoundPlayer.playClickSound();
            // The bet minus 10 is stored. A bet of 100 saves 90 play coins.
            CoinPrefs.setPlayCoins(screen, betAmount - 10);
            screen.startActivity(new Intent(screen, SlotMachine2.class));
            screen.feeDialog.dismiss();
            screen.feeDialog = null;
        }
    }
}
