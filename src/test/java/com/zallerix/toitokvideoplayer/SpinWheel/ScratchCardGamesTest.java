/*
 * Robolectric tests for the lucky and free scratch-card games reached from ScratchCardScreen. Each
 * test seeds CoinPrefs, enters a game, scratches chosen cards and advances the main looper. It
 * then wraps the next started activity, with coin counts from before and after, in a
 * GamePlay.Round to check the cost and payout. For the lucky game, pick looks for three cards in
 * the current deal that all match, or that do not, and play redeals with newRound until pick
 * succeeds and then scratches those three. Each test ends by removing the needed resource and
 * checking that a rub on a card's parent reveals nothing and moves no coins.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import static com.zallerix.toitokvideoplayer.SpinWheel.GamePlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard.FreeScratchCardScreen;
import com.zallerix.toitokvideoplayer.SpinWheel.ScratchCard.LuckyScratchCardScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import utils.CoinPrefs;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardGamesTest {

    /**
     * Index i of the returned array is scratchView(i+1), so an index from pick's cardSymbols
     * scratches the card in the same position.
     */
    private static ScratchView[] cards(LuckyScratchCardScreen s) {
        return new ScratchView[]{s.scratchView1, s.scratchView2, s.scratchView3, s.scratchView4, s.scratchView5,
                s.scratchView6, s.scratchView7, s.scratchView8, s.scratchView9};
    }

    /** Three cards whose symbols all match (match), or not all; empty if the deal has no such three. */
    private static List<Integer> pick(LuckyScratchCardScreen s, boolean match) {
        List<Integer> picked = new ArrayList<>();
        // Card 0 anchors every pick, and each later card is compared with its symbol name.
        picked.add(0);
        for (int i = 1; i < 9 && picked.size() < 3; i++) {
            boolean same = s.cardSymbols[i].name.equals(s.cardSymbols[0].name);
            // For a loss, the second card must differ from card 0, and once two cards are held any
            // next card completes the set, since one mismatch already breaks three alike. With
            // names A,A,B,C a loss gives [0,2,3]; with A,A,B,A a match gives [0,1,3].
            if (same == match || !match && picked.size() == 2) {
                picked.add(i);
            }
        }
        // Fewer than three cards means the deal cannot serve, for example when card 0's symbol
        // appears only twice and a match is wanted, so the caller redeals.
        return picked.size() == 3 && (match || !s.cardSymbols[picked.get(1)].name.equals(s.cardSymbols[0].name))
                ? picked : new ArrayList<>();
    }

    private static GamePlay.Round play(LuckyScratchCardScreen screen, boolean win) {
        List<Integer> three = pick(screen, win);
        // Redeals through the screen's callbackHandler until a usable three appear, with no cap on
        // the number of attempts.
        while (three.size() < 3) {
            newRound(LuckyScratchCardScreen.callbackHandler);
            three = pick(screen, win);
        }
        // Read before scratching, so coinsBefore is the balance before the 500 fee is taken.
        int before = coins();
        for (int i : three) {
            scratch(cards(screen)[i]);
        }
        // The result screen is read only after 4500 ms of looper time, so the assertions on it
        // need the launch to have happened by then.
        idle(4500);
        return new GamePlay.Round(shadowOf(screen).getNextStartedActivity(), before, coins());
    }

    @Test
    public void luckyScratchCostsFiveHundredAndPaysThreeAlike() {
        CoinPrefs.setCoins(ctx(), 5000);
        CoinPrefs.setHearts(ctx(), 10);
        ScratchCardScreen hub = open(ScratchCardScreen.class);
        payFee(hub, R.id.btnLuckyScratch);
        // Ten hearts drop to zero, so entering this game costs 10 hearts.
        assertEquals(0, CoinPrefs.getHearts(ctx()));
        LuckyScratchCardScreen screen = follow(hub, LuckyScratchCardScreen.class);

        GamePlay.Round win = play(screen, true);
        assertTrue(win.won());
        // 5000 minus the 500 fee leaves 4500; a win then pays 1500, and collecting it brings the
        // balance to 6000.
        assertEquals(5000 - 500, win.coinsAfter);
        assertEquals(1500, win.payout());
        collect(screen, win);
        assertEquals(4500 + 1500, coins());

        newRound(LuckyScratchCardScreen.callbackHandler);
        // newRound covers the cards again, so the first card is not revealed.
        assertTrue(!screen.scratchView1.isRevealed());
        GamePlay.Round loss = play(screen, false);
        assertTrue(!loss.won());
        assertEquals("500", loss.lost());
        assertEquals(loss.coinsBefore - 500, loss.coinsAfter);

        // below 1000 coins the cards are covered: a rub lands on the cover, not on the card
        CoinPrefs.setCoins(ctx(), 999);
        newRound(LuckyScratchCardScreen.callbackHandler);
        assertEquals(View.VISIBLE, screen.coinAlertFrame.getVisibility());
        scratch((View) screen.scratchView1.getParent());
        idle(4500);
        assertEquals(999, coins());
        assertTrue(!screen.scratchView1.isRevealed());
    }

    @Test
    public void freeScratchSpendsAFreeScratchAndPaysTheCardScratched() {
        CoinPrefs.setFreeScratch(ctx(), 1);
        CoinPrefs.setCoins(ctx(), 0);
        ScratchCardScreen hub = open(ScratchCardScreen.class);
        hub.findViewById(R.id.btnFreeScratch).performClick();
        FreeScratchCardScreen screen = follow(hub, FreeScratchCardScreen.class);

        // Read before scratching, so the shown prize can be compared with the payout on the result
        // screen.
        int prize = screen.prizes[1];
        scratch(screen.scratchViews[1]);
        // The free scratch is spent at the scratch itself, before the looper advances.
        assertEquals(0, CoinPrefs.getFreeScratch(ctx()));
        idle(4500);
        // Both coin counts are 0 because the free game takes no coins; only the payout is checked.
        GamePlay.Round win = new GamePlay.Round(shadowOf(screen).getNextStartedActivity(), 0, 0);
        assertEquals(prize, win.payout());
        collect(screen, win);
        assertEquals(prize, coins());

        // no free scratch left: the next round covers the cards
        newRound(FreeScratchCardScreen.messageHandler);
        assertEquals("Sorry You Have No Enough Free Card", screen.noFreeCardText.getText().toString());
        // With no free scratch left, a rub on the parent keeps the count at 0 and leaves the card
        // covered.
        scratch((View) screen.scratchViews[0].getParent());
        assertEquals(0, CoinPrefs.getFreeScratch(ctx()));
        assertTrue(!screen.scratchViews[0].isRevealed());
    }
}
