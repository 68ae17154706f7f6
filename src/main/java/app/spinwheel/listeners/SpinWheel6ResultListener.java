/*
 * Settles a SpinWheel6 bet when the spin animation ends. It compares the chosen bet with the
 * result index, and after three seconds opens WinnerScreen with a fixed prize or LosserScreen with
 * a fixed amount. The spin sound plays at the animation start, and the result overlay is shown
 * before the outcome text is set.
 */
package app.spinwheel.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel6;
import utils.SoundPlayer;
import spingame.SpinAnimations;

public class SpinWheel6ResultListener implements SpinAnimations.SpinAnimationListener {

    public final SpinWheel6 wheel;

    public SpinWheel6ResultListener(SpinWheel6 wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SoundPlayer.playSpinSound();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        wheel.coinAnimationsLayout.setVisibility(View.VISIBLE);
        // Bets are numbered from 1, result indices from 0
        if (wheel.selectedBet - 1 == wheel.resultIndex) {
            wheel.resultText.setText("Congratulations \n You Win");
            SoundPlayer.playWinSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, WinnerScreen.class);
                // The prize is the fixed int 5000, whatever the bet.
                intent.putExtra("winnerCoin", 5000);
                intent.putExtra("type", "");
                wheel.startActivity(intent);
            }, 3000);
        } else {
            wheel.resultText.setText("Better Luck \n Next Time");
            SoundPlayer.playLoseSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, LosserScreen.class);
                // The lose screen gets the fixed String "1200", while the win branch passes an
                // int.
                intent.putExtra("winnerCoin", "1200");
                intent.putExtra("type", "");
                wheel.startActivity(intent);
            }, 3000);
        }
    }
}
