/*
 * Robolectric tests for the six wheels reached from SpinWheelScreen. The daily wheel uses free
 * spins, and the hub charges 10 hearts through payFee to enter the others; SpinWheel4, 5 and 6 are
 * also opened directly. Each test plays a winning and a losing round with playUntil, passing a
 * Runnable that sets the bet and spins, and the wheel's handler. Payouts are checked against
 * ViewUtils.computeWin for the landed selectedIndex or against fixed amounts. Each test then
 * expects a refusal once coins, hearts, free spins or the bet are missing.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import static com.zallerix.toitokvideoplayer.SpinWheel.GamePlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel1;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel2;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel3;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel4;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel5;
import com.zallerix.toitokvideoplayer.SpinWheel.spinWheel.SpinWheel6;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import utils.CoinPrefs;
import utils.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class SpinWheelGamesTest {
    /**
     * Time value passed to playUntil for each spin.
     */
    private static final long SPIN = 8000;

    @Test
    public void dailyWheelSpendsFreeSpinsAndPaysTheSector() {
        CoinPrefs.setFreeSpin(ctx(), 300);
        // Built through an ActivityController instead of open, so the hub can be paused and
        // resumed later to refresh its free-spin label.
        ActivityController<SpinWheelScreen> hubScreen = Robolectric.buildActivity(SpinWheelScreen.class).setup();
        SpinWheelScreen hub = hubScreen.get();
        hub.findViewById(R.id.btnSpin1).performClick();
        SpinWheel1 wheel = follow(hub, SpinWheel1.class);

        Round win = playUntil(wheel, true, wheel.spinButton::performClick, SPIN, () -> SpinWheel1.resultHandler);
        // The payout equals the DailySpin table value for the sector the wheel landed on.
        assertEquals(ViewUtils.computeWin("DailySpin", wheel.selectedIndex), win.payout());
        int spins = CoinPrefs.getFreeSpin(ctx());
        collect(wheel, win);
        // Free spins cost no coins, so the balance grows by exactly the payout.
        assertEquals(win.coinsBefore + win.payout(), coins());

        newRound(SpinWheel1.resultHandler);
        Round loss = playUntil(wheel, false, wheel.spinButton::performClick, SPIN, () -> SpinWheel1.resultHandler);
        assertEquals("0", loss.lost());
        assertEquals(loss.coinsBefore, loss.coinsAfter);
        assertTrue(CoinPrefs.getFreeSpin(ctx()) < spins);
        // Pausing and resuming lets the hub show the current count; idle(10) gives it looper time
        // before the label is read.
        hubScreen.pause().resume();
        idle(10);
        assertEquals("Free Spin : " + CoinPrefs.getFreeSpin(ctx()), hub.txtFreeSpin.getText().toString());

        CoinPrefs.setFreeSpin(ctx(), 0);
        newRound(SpinWheel1.resultHandler);
        assertRefused(wheel, wheel.spinButton::performClick, "Sorry You Have No Free Spin", coins());
    }

    @Test
    public void feeWheelTakesTenHeartsAndRefusesBelowTen() {
        CoinPrefs.setHearts(ctx(), 9);
        SpinWheelScreen hub = open(SpinWheelScreen.class);
        // Nine hearts is one short of the 10-heart fee, so entry is refused and the balance stays
        // at 0.
        assertRefused(hub, () -> hub.findViewById(R.id.btnSpin2).performClick(), "Sorry You Have No Enough Coin", 0);
        CoinPrefs.setHearts(ctx(), 25);
        payFee(hub, R.id.btnSpin6);
        // 25 minus the 10-heart fee leaves 15.
        assertEquals(15, CoinPrefs.getHearts(ctx()));
        follow(hub, SpinWheel6.class);
    }

    @Test
    public void freeComboCostsThousandAndWinsTicketsOfTheSector() {
        CoinPrefs.setCoins(ctx(), 400000);
        CoinPrefs.setHearts(ctx(), 10);
        SpinWheelScreen hub = open(SpinWheelScreen.class);
        payFee(hub, R.id.btnSpin2);
        SpinWheel2 wheel = follow(hub, SpinWheel2.class);

        Round win = playUntil(wheel, true, wheel.spinButton::performClick, SPIN, () -> SpinWheel2.resultHandler);
        assertEquals(win.coinsBefore - 1000, win.coinsAfter);
        // A win pays 2 tickets, and only odd sector indexes win.
        assertEquals(2, win.payout());
        assertEquals(1, wheel.selectedIndex % 2);
        String type = win.result.getStringExtra("type");
        // Half the sector index picks the ticket type; for example, index 5 gives 5/2 = 2, which
        // is "Slot Matchin".
        assertEquals(new String[]{"Scratch Card", "FlipCard", "Slot Matchin", "7Up 7Down", "Spin Wheell"}[wheel.selectedIndex / 2], type);

        newRound(SpinWheel2.resultHandler);
        Round loss = playUntil(wheel, false, wheel.spinButton::performClick, SPIN, () -> SpinWheel2.resultHandler);
        assertEquals(loss.coinsBefore - 1000, loss.coinsAfter);
        assertEquals("1000", loss.lost());

        CoinPrefs.setCoins(ctx(), 999);
        newRound(SpinWheel2.resultHandler);
        // 999 is below the 1000 cost, so the spin is refused.
        assertRefused(wheel, wheel.spinButton::performClick, "sorry you have no enough \n Coin To play", 999);
    }

    @Test
    public void luckyWheelPaysTheBetWhenTheSectorShowsIt() {
        CoinPrefs.setCoins(ctx(), 400000);
        CoinPrefs.setHearts(ctx(), 10);
        SpinWheelScreen hub = open(SpinWheelScreen.class);
        payFee(hub, R.id.btnSpin3);
        SpinWheel3 wheel = follow(hub, SpinWheel3.class);
        // Spinning before a bet is chosen is refused and leaves all 400000 coins.
        assertRefused(wheel, wheel.spinButton::performClick, "Please Select Bet First!", 400000);

        // Chooses bet 2 before every spin, because each round needs a bet.
        Runnable bet2 = () -> {
            wheel.bet2Layout.performClick();
            wheel.spinButton.performClick();
        };
        // Number shown by each of the 16 sectors; bet 2 wins when the landed sector shows 2. For
        // example, index 1 wins and index 0 loses.
        int[] sectors = {1, 2, 3, 1, 2, 3, 1, 2, 1, 1, 4, 2, 1, 3, 2, 1};
        Round win = playUntil(wheel, true, bet2, SPIN, () -> SpinWheel3.resultHandler);
        assertEquals(2, sectors[wheel.selectedIndex]);
        // The bet costs 800 coins whether it wins or loses.
        assertEquals(win.coinsBefore - 800, win.coinsAfter);
        collect(wheel, win);
        // The prize is looked up by the bet number 2, not by the sector index.
        assertEquals(win.coinsAfter + ViewUtils.computeWin("Lucky", 2), coins());

        newRound(SpinWheel3.resultHandler);
        Round loss = playUntil(wheel, false, bet2, SPIN, () -> SpinWheel3.resultHandler);
        assertTrue(sectors[wheel.selectedIndex] != 2);
        assertEquals("800", loss.lost());
        assertEquals(loss.coinsBefore - 800, loss.coinsAfter);
    }

    @Test
    public void stakeWheelsPayTheSectorTimesTheStakeMultiplier() {
        CoinPrefs.setCoins(ctx(), 400000);
        SpinWheel4 big = open(SpinWheel4.class);
        // One press of plus raises the stake from the default 100 to 200.
        Runnable stake200 = () -> {
            big.imgPluseBet.performClick();
            assertEquals("200", big.txtbetValue.getText().toString());
            big.btnSpin.performClick();
        };
        Round win = playUntil(big, true, stake200, SPIN, () -> SpinWheel4.resultHandler);
        // The BigWinner value is doubled because the stake of 200 is twice 100; a sector worth 300
        // would pay 600.
        assertEquals(ViewUtils.computeWin("BigWinner", big.selectedIndex) * 2, win.payout());
        assertEquals(win.coinsBefore - 200, win.coinsAfter);
        newRound(SpinWheel4.resultHandler);
        // newRound resets the stake to 100 and updates the coin label to the current balance.
        assertEquals("100", big.txtbetValue.getText().toString());
        assertEquals("" + coins(), big.txtcoin.getText().toString());
        Round loss = playUntil(big, false, big.btnSpin::performClick, SPIN, () -> SpinWheel4.resultHandler);
        assertEquals("100", loss.lost());
        assertEquals(loss.coinsBefore - 100, loss.coinsAfter);

        SpinWheel5 trueFalse = open(SpinWheel5.class);
        Round win5 = playUntil(trueFalse, true, trueFalse.spinButton::performClick, SPIN, () -> SpinWheel5.resultHandler);
        // TrueFalse pays the table value with no stake multiplier, and a loss costs 100.
        assertEquals(ViewUtils.computeWin("TrueFalse", trueFalse.selectedIndex), win5.payout());
        newRound(SpinWheel5.resultHandler);
        Round loss5 = playUntil(trueFalse, false, trueFalse.spinButton::performClick, SPIN, () -> SpinWheel5.resultHandler);
        assertEquals("100", loss5.lost());

        // 99 is below the 100 cost, so the spin is refused.
        CoinPrefs.setCoins(ctx(), 99);
        newRound(SpinWheel5.resultHandler);
        assertRefused(trueFalse, trueFalse.spinButton::performClick, "sorry you have no enough \n Coin To play", 99);
    }

    @Test
    public void numberWheelPaysFiveThousandOnTheChosenNumber() {
        // Enough coins for 300 bets of 1200.
        CoinPrefs.setCoins(ctx(), 1200 * 300);
        SpinWheel6 wheel = open(SpinWheel6.class);
        // Bet button 4 chooses the number whose result index is 3, counting from zero.
        Runnable bet4 = () -> {
            wheel.betButton4.performClick();
            wheel.spinButton.performClick();
        };
        Round win = playUntil(wheel, true, bet4, SPIN, () -> SpinWheel6.spinHandler);
        assertEquals(3, wheel.resultIndex);
        assertEquals(5000, win.payout());
        // A 1200 bet on the winning number pays 5000.
        assertEquals(win.coinsBefore - 1200, win.coinsAfter);
        newRound(SpinWheel6.spinHandler);
        Round loss = playUntil(wheel, false, bet4, SPIN, () -> SpinWheel6.spinHandler);
        assertEquals("1200", loss.lost());
        assertEquals(loss.coinsBefore - 1200, loss.coinsAfter);
        newRound(SpinWheel6.spinHandler);
        // After newRound no bet is chosen, so spinning is refused.
        assertRefused(wheel, wheel.spinButton::performClick, "Please Select Bet First!", coins());
    }
}
