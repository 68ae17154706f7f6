/*
 * Handles a tap on the daily bonus box. It swaps the closed box image for the open one, shows the
 * coin animation and plays the sounds. It then picks a random reward, adds it to the stored coin
 * total, and animates the win text. A delayed task hides the coin animation afterwards.
 */
package app.listeners2;

import android.os.Handler;
import android.view.View;

import utils.CoinPrefs;
import utils.SoundPlayer;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.DailyBonuseScreen;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Random;

public class DailyBonusSpinListener implements View.OnClickListener {
    public final DailyBonuseScreen screen;

    public DailyBonusSpinListener(DailyBonuseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.playClickSound();
        screen.openBoxImage.setVisibility(View.VISIBLE);
        screen.closedBoxImage.setVisibility(View.GONE);
        screen.coinAnimation.setVisibility(View.VISIBLE);
        SoundPlayer.playRewardSound();
        // The coin animation is made non-clickable while it is shown.
        screen.coinAnimation.setClickable(false);
        screen.winCoinText.setVisibility(View.VISIBLE);

        Random random = new Random();
        // nextInt(10) gives 0 to 9, each with equal chance. Index 0 pays 1000 and index n pays n ×
        // 100, so for example 7 pays 700. The average reward is 550.
        int index = random.nextInt(10);
        int reward = 1000;
        if (index == 0) reward = 1000;
        else if (index == 1) reward = 100;
        else if (index == 2) reward = 200;
        else if (index == 3) reward = 300;
        else if (index == 4) reward = 400;
        else if (index == 5) reward = 500;
        else if (index == 6) reward = 600;
        else if (index == 7) reward = 700;
        else if (index == 8) reward = 800;
        else if (index == 9) reward = 900;

        // The last reward is saved on its own, and the total is read, increased and written back.
        // For example, a total of 2,000 with a reward of 300 becomes 2,300.
        CoinPrefs.setLastReward(screen, reward);
        CoinPrefs.setTotalCoins(screen, CoinPrefs.getTotalCoins(screen) + reward);

        // A no-argument Handler uses the looper of the click thread. The 1100 ms delay outlasts
        // the 1000 ms DropOut animation below, so the coins are hidden after the animation ends.
        new Handler().postDelayed(new DailyBonusHideRunnable(screen), 1100);

        screen.winCoinText.setText("You Win \n" + reward);
        // repeat(0) plays the drop-out animation just once on the win coin view.
        YoYo.with(Techniques.DropOut)
                .duration(1000)
                .repeat(0)
                .playOn(screen.findViewById(R.id.winCoin));
    }
}
