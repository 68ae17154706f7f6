/*
 * Settles a SpinWheel4 spin when its animation ends. The segment prize under the "BigWinner" key
 * is scaled by the multiplier for the chosen bet, and after three seconds WinnerScreen opens with
 * that amount or LosserScreen opens with the stake. The spin sound plays at the animation start.
 */
package app.spinwheel.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel4;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

public class SpinWheel4ResultListener implements SpinAnimations.SpinAnimationListener {

    public final SpinWheel4 wheel;

    public SpinWheel4ResultListener(SpinWheel4 wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SoundPlayer.playSpinSound();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        wheel.coinAnimationsLayout.setVisibility(View.VISIBLE);
        // wheel.index must be a valid position in both betMultipliers and BET_VALUES. If either
        // factor is 0 the product is 0 and the lose path runs; for example, a segment prize of 10
        // with a multiplier of 3 gives 30.
        int winnings = ViewUtils.computeWin("BigWinner", wheel.selectedIndex) * ViewUtils.betMultipliers[wheel.index];
        if (winnings != 0) {
            // This wheel's result label is the txtResult field.
            wheel.txtResult.setText("Congratulations \n You Win");
            SoundPlayer.playWinSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, WinnerScreen.class);
                // winnerCoin is an int here but a String in the lose branch.
                intent.putExtra("winnerCoin", winnings);
                intent.putExtra("type", "");
                wheel.startActivity(intent);
            }, 3000);
        } else {
            wheel.txtResult.setText("Better Luck \n Next Time");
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
