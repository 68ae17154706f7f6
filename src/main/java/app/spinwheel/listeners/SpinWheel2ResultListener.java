/*
 * Handles a SpinWheel2 spin animation by playing the spin sound at the start. At the end it shows
 * the overlay, gets the prize for selectedIndex under the "FreeCombo" key, and after three seconds
 * opens WinnerScreen with a game-type label or LosserScreen. The label comes from a fixed
 * per-segment table, so selectedIndex is used both for the prize lookup and the table lookup.
 */
package app.spinwheel.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel2;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

public class SpinWheel2ResultListener implements SpinAnimations.SpinAnimationListener {

    public final SpinWheel2 wheel;

    public SpinWheel2ResultListener(SpinWheel2 wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SoundPlayer.playSpinSound();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        wheel.coinAnimationsLayout.setVisibility(View.VISIBLE);
        int winnings = ViewUtils.computeWin("FreeCombo", wheel.selectedIndex);
        // A non-zero prize is a win; 0 routes to the lose branch.
        if (winnings != 0) {
            // Game type awarded by each wheel segment
            String[] types = {"Loss", "Scratch Card", "Loss", "FlipCard", "Loss", "Slot Matchin", "Loss", "7Up 7Down", "Loss", "Spin Wheell"};
            // types has ten entries, so selectedIndex must be 0 to 9 or this throws. For example,
            // index 3 gives "FlipCard" and index 9 gives "Spin Wheell", which is passed to
            // WinnerScreen as the "type" extra.
            String type = types[wheel.selectedIndex];
            wheel.resultText.setText("Congratulations \n You Win");
            SoundPlayer.playWinSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, WinnerScreen.class);
                // winnerCoin is stored as an int here but as a String in the lose branch.
                intent.putExtra("winnerCoin", winnings);
                intent.putExtra("type", type);
                wheel.startActivity(intent);
            }, 3000);
        } else {
            wheel.resultText.setText("Better Luck \n Next Time");
            SoundPlayer.playLoseSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, LosserScreen.class);
                // The lose screen receives the fixed String "1000" rather than an amount computed
                // from the spin.
                intent.putExtra("winnerCoin", "1000");
                intent.putExtra("type", "");
                wheel.startActivity(intent);
            }, 3000);
        }
    }
}
