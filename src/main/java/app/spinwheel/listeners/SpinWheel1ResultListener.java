/*
 * Reacts to a SpinWheel1 spin animation by playing the spin sound at the start. At the end it
 * shows the result overlay, gets the prize for the stopped segment from ViewUtils.computeWin under
 * the "DailySpin" key, and opens WinnerScreen or LosserScreen three seconds later. The wheel
 * serves both as the Intent's Context and as the activity that starts the next screen.
 */
package app.spinwheel.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel1;
import utils.SoundPlayer;
import spingame.SpinAnimations;
import utils.ViewUtils;

public class SpinWheel1ResultListener implements SpinAnimations.SpinAnimationListener {

    public final SpinWheel1 wheel;

    public SpinWheel1ResultListener(SpinWheel1 wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SoundPlayer.playSpinSound();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        wheel.coinAnimationsLayout.setVisibility(View.VISIBLE);
        int winnings = ViewUtils.computeWin("DailySpin", wheel.selectedIndex);
        // Any non-zero prize counts as a win; only 0 takes the lose path.
        if (winnings != 0) {
            wheel.resultText.setText("Congratulations \n You Win");
            SoundPlayer.playWinSound();
            // The Handler binds to the calling thread's Looper, so the screen change runs on that
            // thread 3000 ms after the result text and sound.
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, WinnerScreen.class);
                // The win path stores winnerCoin as an int, while the lose path stores a String,
                // so the receiving screens must read each extra with the matching type.
                intent.putExtra("winnerCoin", winnings);
                intent.putExtra("type","");

                wheel.startActivity(intent);
            }, 3000);
        } else {
            wheel.resultText.setText("Better Luck \n Next Time");
            SoundPlayer.playLoseSound();
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(wheel, LosserScreen.class);
                intent.putExtra("winnerCoin", "0");
                intent.putExtra("type","");
                wheel.startActivity(intent);
            }, 3000);
        }
    }
}
