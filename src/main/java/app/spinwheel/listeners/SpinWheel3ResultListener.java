/*
 * Settles a SpinWheel3 bet when the spin animation ends. The segment value at selectedIndex is
 * compared with the player's bet, the prize is computed from the bet under the "Lucky" key, and
 * after three seconds WinnerScreen or LosserScreen opens. The spin sound plays when the animation
 * starts.
 */
package app.spinwheel.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel3;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

public class SpinWheel3ResultListener implements SpinAnimations.SpinAnimationListener {

    public final SpinWheel3 wheel;

    public SpinWheel3ResultListener(SpinWheel3 wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SoundPlayer.playSpinSound();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        wheel.coinAnimationsLayout.setVisibility(View.VISIBLE);
        int bet = wheel.bet;
        int result = wheel.selectedIndex;
        // The bet wins when it matches the value of the segment the wheel stopped on
        Boolean won = (new int[]{1, 2, 3, 1, 2, 3, 1, 2, 1, 1, 4, 2, 1, 3, 2, 1})[result] == bet;
        // The prize depends only on the bet value, not on the segment, and is computed before the
        // outcome is known; it is used only in the win branch.
        int winnings = ViewUtils.computeWin("Lucky", wheel.bet);
        // won is a boxed Boolean that is unboxed here.
        if (won) {
            wheel.resultText.setText("Congratulations \n You Win");
            SoundPlayer.playWinSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, WinnerScreen.class);
                intent.putExtra("winnerCoin", winnings);
                intent.putExtra("type", "");
                wheel.startActivity(intent);
            }, 3000);
        } else {
            wheel.resultText.setText("Better Luck \n Next Time");
            SoundPlayer.playLoseSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, LosserScreen.class);
                // The lose screen receives the fixed String "800" rather than the stake.
                intent.putExtra("winnerCoin", "800");
                intent.putExtra("type", "");
                wheel.startActivity(intent);
            }, 3000);
        }
    }
}
