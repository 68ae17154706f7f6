/*
 * Finishes an up-down round: run() sets the result text and plays the lose or win sound by whether
 * code is zero, then shows the coin animation. After 3000 ms it starts the winner screen with code
 * as an int extra, or the loser screen with the string from lostCoins(). Subclasses pass their own
 * label and animation view through the protected constructor and override lostCoins() to change
 * the coins shown on a loss.
 */
package tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.UpDown.UpDownScreen1;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;

import utils.SoundPlayer;

/** Shows the result of a free up-down round, then after 3 s opens the winner or loser screen. */
public class UpDownResultTask implements Runnable {
    public final Activity activity;
    public final TextView resultLabel;
    public final View coinAnimations;
    public final int code;

    /**
     * Takes the label and animation view from the free-play screen once, at construction.
     */
    public UpDownResultTask(UpDownScreen1 activity, int code) {
        this(activity, activity.resultLabel, activity.coinAnimations, code);
    }

    protected UpDownResultTask(Activity activity, TextView resultLabel, View coinAnimations, int code) {
        this.activity = activity;
        this.resultLabel = resultLabel;
        this.coinAnimations = coinAnimations;
        this.code = code;
    }

    /** The coins the loser screen shows: none for a free round. */
    protected String lostCoins() {
        return "0";
    }

    @Override
    public void run() {
        if (code == 0) {
            resultLabel.setText("Better Luck Next Time");
            SoundPlayer.playLose();
        } else {
            resultLabel.setText("Congratulations \n You Win");
            SoundPlayer.playWin();
        }
        coinAnimations.setVisibility(View.VISIBLE);
        // Handler() uses the calling thread's looper, so run() belongs on a looper thread such as
        // the main thread.
        new Handler().postDelayed(() -> {
            Intent intent;
            if (code > 0) {
                intent = new Intent(activity, WinnerScreen.class);
                intent.putExtra("winnerCoin", code);
            } else {
                intent = new Intent(activity, LosserScreen.class);
                intent.putExtra("winnerCoin", lostCoins());
            }
            intent.putExtra("type", "");
            activity.startActivity(intent);
        }, 3000);
    }
}
