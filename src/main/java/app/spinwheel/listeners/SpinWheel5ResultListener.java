/*
 * Settles a SpinWheel5 spin when its animation ends. The segment prize under the "TrueFalse" key
 * is multiplied by the multiplier for the chosen bet, and after three seconds WinnerScreen opens
 * with that amount or LosserScreen opens with the stake. The spin sound plays at the animation
 * start.
 */
package app.spinwheel.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel5;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

public class SpinWheel5ResultListener implements SpinAnimations.SpinAnimationListener {

    public final SpinWheel5 wheel;

    public SpinWheel5ResultListener(SpinWheel5 wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SoundPlayer.playSpinSound();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        wheel.coinAnimationsLayout.setVisibility(View.VISIBLE);
        // wheel.index must index both betMultipliers and BET_VALUES. A zero segment prize or a
        // zero multiplier makes the product 0, which takes the lose branch; for example, a prize
        // of 5 with multiplier 2 gives 10.
        int winnings = ViewUtils.computeWin("TrueFalse", wheel.selectedIndex) * ViewUtils.betMultipliers[wheel.index];
        if (winnings != 0) {
            wheel.resultText.setText("Congratulations \n You Win");
            SoundPlayer.playWinSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, WinnerScreen.class);
                // winnerCoin is an int here but a String in the lose branch.
                intent.putExtra("winnerCoin", winnings);
                intent.putExtra("type", "");
                wheel.startActivity(intent);
            }, 3000);
        } else {
            wheel.resultText.setText("Better Luck \n Next Time");
            SoundPlayer.playLoseSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, LosserScreen.class);
                // The lose screen receives the stake that was taken, as a String.
                intent.putExtra("winnerCoin", "" + ViewUtils.BET_VALUES[wheel.index]);
                intent.putExtra("type", "");
                wheel.startActivity(intent);
            }, 3000);
        }
    }
}
