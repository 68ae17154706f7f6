/*
 * Plays the lucky and the free flip-card games through their screens, using the GamePlay helpers
 * for balances, taps, the clock and result intents. The lucky game is entered from the hub by
 * paying its heart fee. It costs 1000 coins per flip and pays according to the symbol turned. The
 * free game spends one free card per flip. Each test then starts a round with no stake left and
 * checks that the covered cards neither flip nor change any balance.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import static com.zallerix.toitokvideoplayer.SpinWheel.GamePlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.wajahatkarim3.easyflipview.EasyFlipView;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.FreeFlipCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.FlipCard.LuckyFlipCardScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.CoinPrefs;

@RunWith(RobolectricTestRunner.class)
public class FlipCardGamesTest {

    /**
     * The cards in screen order, so that index i matches selectedCards[i].
     */
    private static EasyFlipView[] cards(LuckyFlipCardScreen s) {
        return new EasyFlipView[]{s.flipView1, s.flipView2, s.flipView3, s.flipView4, s.flipView5, s.flipView6,
                s.flipView7, s.flipView8};
    }

    /** Flips the first dealt card that pays (win) or pays nothing, dealing again until there is one. */
    private static GamePlay.Round flip(LuckyFlipCardScreen screen, boolean win) {
        while (true) {
            for (int i = 0; i < 8; i++) {
                // A card named down pays nothing, so comparing that test with win picks a paying
                // card when win is true and a losing one when it is false. If no dealt card fits,
                // the handler deals again and the scan repeats, so the loop ends only once such a
                // card is dealt.
                if (screen.selectedCards[i].name.equals("down") != win) {
                    int before = coins();
                    tap(cards(screen)[i]);
                    // Five seconds lets the flip finish and the result screen start before the
                    // balance after the flip is read.
                    idle(5000);
                    return new GamePlay.Round(shadowOf(screen).getNextStartedActivity(), before, coins());
                }
            }
            newRound(LuckyFlipCardScreen.resultHandler);
        }
    }

    @Test
    public void luckyFlipCostsThousandAndPaysTheSymbolTurned() {
        CoinPrefs.setCoins(ctx(), 20000);
        CoinPrefs.setHearts(ctx(), 10);
        FlipCardScreen hub = open(FlipCardScreen.class);
        payFee(hub, R.id.btnLuckyFlicpCard);
        LuckyFlipCardScreen screen = follow(hub, LuckyFlipCardScreen.class);

        GamePlay.Round win = flip(screen, true);
        assertTrue(win.won());
        assertEquals(win.coinsBefore - 1000, win.coinsAfter);
        String name = null;
        // The card that was turned is the only one left showing its back side, and its name
        // selects the expected payout.
        for (int i = 0; i < 8; i++) {
            if (cards(screen)[i].getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) {
                name = screen.selectedCards[i].name;
            }
        }
        // The payouts in the same order as the names below; for example, a turned cap must pay
        // 3000.
        int[] pay = {4000, 3000, 2000, 1000};
        assertEquals(pay[java.util.Arrays.asList("hat_green", "cap", "candy", "ball").indexOf(name)], win.payout());
        collect(screen, win);
        // Opening the winner screen adds the payout on top of the balance left after the 1000-coin
        // stake.
        assertEquals(win.coinsAfter + win.payout(), coins());

        newRound(LuckyFlipCardScreen.resultHandler);
        for (EasyFlipView card : cards(screen)) {
            assertEquals(EasyFlipView.FlipState.FRONT_SIDE, card.getCurrentFlipState());
        }
        GamePlay.Round loss = flip(screen, false);
        // A lost round carries the stake as a String extra, under the same key that the winner
        // screen reads as an int.
        assertEquals("1000", loss.lost());
        assertEquals(loss.coinsBefore - 1000, loss.coinsAfter);

        // 1000 coins or fewer: the cards are covered and a tap does not reach them
        CoinPrefs.setCoins(ctx(), 1000);
        newRound(LuckyFlipCardScreen.resultHandler);
        assertEquals(View.VISIBLE, screen.coinAlert.getVisibility());
        // The tap goes to the card's container. It must neither flip the first card nor take any
        // of the remaining 1000 coins.
        tap((View) screen.flipView1.getParent());
        idle(5000);
        assertEquals(1000, coins());
        assertEquals(EasyFlipView.FlipState.FRONT_SIDE, screen.flipView1.getCurrentFlipState());
    }

    @Test
    public void freeFlipSpendsAFreeCardAndAlwaysPaysTheCardTurned() {
        CoinPrefs.setFreeFlipCard(ctx(), 1);
        CoinPrefs.setCoins(ctx(), 0);
        FlipCardScreen hub = open(FlipCardScreen.class);
        hub.findViewById(R.id.btnFreeFlicpCard).performClick();
        FreeFlipCardScreen screen = follow(hub, FreeFlipCardScreen.class);

        // The second card's prize is read before flipping it, and the result screen must pay
        // exactly that amount.
        int prize = screen.betAmount2;
        tap(screen.flipView2);
        idle(5000);
        assertEquals(0, CoinPrefs.getFreeFlipCard(ctx()));
        GamePlay.Round win = new GamePlay.Round(shadowOf(screen).getNextStartedActivity(), 0, 0);
        assertEquals(prize, win.payout());
        collect(screen, win);
        assertEquals(prize, coins());

        // no free card left: the next round covers the cards
        newRound(FreeFlipCardScreen.resultHandler);
        // With no free card left, the new round shows this message. A tap on the covered cards
        // then flips nothing, and the free-card count stays at 0.
        assertEquals("Sorry You Have No Enough Free Card", screen.noFreeCardText.getText().toString());
        tap((View) screen.flipView1.getParent());
        idle(5000);
        assertEquals(EasyFlipView.FlipState.FRONT_SIDE, screen.flipView1.getCurrentFlipState());
        assertEquals(0, CoinPrefs.getFreeFlipCard(ctx()));
    }
}
