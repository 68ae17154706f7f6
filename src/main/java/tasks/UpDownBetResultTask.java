package tasks;

import com.zallerix.toitokvideoplayer.SpinWheel.UpDown.UpDownScreen2;

/** Shows the result of a staked up-down round (the loser screen shows the stake), then after 3 s opens the winner or loser screen. */
public class UpDownBetResultTask extends UpDownResultTask {
    public final UpDownScreen2 screen;

    public UpDownBetResultTask(UpDownScreen2 activity, int code) {
        super(activity, activity.resultLabel, activity.coinAnimations, code);
        this.screen = activity;
    }

    @Override
    protected String lostCoins() {
        return screen.betValueText.getText().toString();
    }
}
