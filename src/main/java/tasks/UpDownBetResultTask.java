package tasks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zallerix.toitokvideoplayer.SpinWheel.LosserScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.UpDown.UpDownScreen2;
import com.zallerix.toitokvideoplayer.SpinWheel.WinnerScreen;

import utils.SoundPlayer;

/** Shows the result of a staked up-down round (the loser screen shows the stake), then after 3 s opens the winner or loser screen. */
public class UpDownBetResultTask implements Runnable {
    public final UpDownScreen2 activity;
    public final int code;

    public UpDownBetResultTask(UpDownScreen2 activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            activity.resultLabel.setText("Better Luck Next Time");
            SoundPlayer.playLose();
        } else {
            activity.resultLabel.setText("Congratulations \n You Win");
            SoundPlayer.playWin();
        }
        activity.coinAnimations.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> {
            Intent intent;
            if (code > 0) {
                intent = new Intent(activity, WinnerScreen.class);
                intent.putExtra("winnerCoin", code);
            } else {
                intent = new Intent(activity, LosserScreen.class);
                intent.putExtra("winnerCoin", activity.betValueText.getText().toString());
            }
            intent.putExtra("type", "");
            activity.startActivity(intent);
        }, 3000);
    }
}
