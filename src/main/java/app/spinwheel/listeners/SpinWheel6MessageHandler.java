/*
 * Turns Handler messages into updates on a SpinWheel6 screen. Code 100 only refreshes the coin
 * text. Code 680 returns the screen to its pre-bet state: it clears the selected bet, re-enables
 * the spin, close and all nine bet buttons, restores their default background and hides the result
 * overlay. The handler and SpinWheel6ResultListener share selectedBet and coinAnimationsLayout, so
 * 680 undoes what the result path leaves behind.
 */
package app.spinwheel.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel6;

public class SpinWheel6MessageHandler implements Handler.Callback {

    public final SpinWheel6 wheel;

    public SpinWheel6MessageHandler(SpinWheel6 wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 100: refresh the coin display; 680: clear the bet and re-enable all buttons
        switch (msg.what) {
            case 100:
                wheel.updateCoinText();
                break;
            case 680:
                // 0 means no bet is chosen; with 0, SpinWheel6ResultListener compares -1 with
                // resultIndex.
                wheel.selectedBet = 0;
                wheel.spinButton.setClickable(true);
                wheel.closeButton.setClickable(true);
                // All nine bet buttons are made clickable again so a new bet can be picked.
                wheel.betButton1.setClickable(true);
                wheel.betButton2.setClickable(true);
                wheel.betButton3.setClickable(true);
                wheel.betButton4.setClickable(true);
                wheel.betButton5.setClickable(true);
                wheel.betButton6.setClickable(true);
                wheel.betButton7.setClickable(true);
                wheel.betButton8.setClickable(true);
                wheel.betButton9.setClickable(true);
                // Each bet button's background goes back to fff_bet_bg, which clears any highlight
                // of the earlier choice.
                wheel.betButton1.setBackgroundResource(R.drawable.fff_bet_bg);
                wheel.betButton2.setBackgroundResource(R.drawable.fff_bet_bg);
                wheel.betButton3.setBackgroundResource(R.drawable.fff_bet_bg);
                wheel.betButton4.setBackgroundResource(R.drawable.fff_bet_bg);
                wheel.betButton5.setBackgroundResource(R.drawable.fff_bet_bg);
                wheel.betButton6.setBackgroundResource(R.drawable.fff_bet_bg);
                wheel.betButton7.setBackgroundResource(R.drawable.fff_bet_bg);
                wheel.betButton8.setBackgroundResource(R.drawable.fff_bet_bg);
                wheel.betButton9.setBackgroundResource(R.drawable.fff_bet_bg);
                // Hiding the overlay reverses the VISIBLE state that the result listener sets at
                // the end of a spin.
                wheel.coinAnimationsLayout.setVisibility(View.GONE);
                // The coin text is refreshed last, after the bet state has been cleared.
                wheel.updateCoinText();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
