/*
 * Robolectric tests for the free and staked up/down card games reached from UpDownGameScreen. The
 * player picks one of three slots (below 7, exactly 7, above 7) for the card shown in currentCard
 * and presses play. The result screen is read after 5000 ms of looper time. The slot helper
 * derives a winning or losing choice from the card, so each round's outcome is set by the test.
 * The free game spends tickets and the staked game takes coins; each test ends with a refusal once
 * tickets or coins run out.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import static com.zallerix.toitokvideoplayer.SpinWheel.GamePlay.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.UpDown.UpDownScreen1;
import com.zallerix.toitokvideoplayer.SpinWheel.UpDown.UpDownScreen2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.CoinPrefs;

@RunWith(RobolectricTestRunner.class)
public class UpDownGamesTest {

    /** The slot the drawn card wins (1: below 7, 2: a 7, 3: above 7), or one it loses. */
    private static int slot(int card, boolean win) {
        // Examples: card 3 wins on slot 1 and loses on 2; card 7 wins on 2 and loses on 3; card 9
        // wins on 3 and loses on 1. The expression winning % 3 + 1 maps 1 to 2, 2 to 3 and 3 to 1,
        // so the losing slot always differs from the winning one.
        int winning = card < 7 ? 1 : card == 7 ? 2 : 3;
        return win ? winning : winning % 3 + 1;
    }

    /**
     * Entry 0 is a placeholder, so the slot numbers 1 to 3 index their buttons directly.
     */
    private static final int[] SLOT_BUTTONS = {0, R.id.btnBet1, R.id.btnBet2, R.id.btnBet3};

    @Test
    public void freeUpDownSpendsATicketAndPaysTheRightGuess() {
        CoinPrefs.setFreeUpDown(ctx(), 2);
        CoinPrefs.setCoins(ctx(), 0);
        UpDownGameScreen hub = open(UpDownGameScreen.class);
        hub.findViewById(R.id.btnFreeUpDown).performClick();
        UpDownScreen1 game = follow(hub, UpDownScreen1.class);
        // Playing before a slot is chosen is refused.
        assertRefused(game, game.playButton::performClick, "Select First", 0);

        // Read before play, because the result depends on the card shown now.
        int card = game.currentCard.value;
        game.findViewById(SLOT_BUTTONS[slot(card, true)]).performClick();
        game.playButton.performClick();
        idle(5000);
        // One of the two free tickets is spent.
        assertEquals(1, CoinPrefs.getFreeUpDown(ctx()));
        GamePlay.Round win = new GamePlay.Round(shadowOf(game).getNextStartedActivity(), 0, 0);
        // A correct 7 pays 500 and any other correct guess pays 200.
        assertEquals(card == 7 ? 500 : 200, win.payout());
        collect(game, win);
        assertEquals(win.payout(), coins());

        newRound(UpDownScreen1.messageHandler);
        game.findViewById(SLOT_BUTTONS[slot(game.currentCard.value, false)]).performClick();
        game.playButton.performClick();
        idle(5000);
        GamePlay.Round loss = new GamePlay.Round(shadowOf(game).getNextStartedActivity(), 0, 0);
        assertEquals("0", loss.lost());
        // The loss spends the second ticket too, leaving 0.
        assertEquals(0, CoinPrefs.getFreeUpDown(ctx()));

        newRound(UpDownScreen1.messageHandler);
        // A slot is chosen first, so the refusal can only come from the missing ticket.
        game.findViewById(R.id.btnBet1).performClick();
        assertRefused(game, game.playButton::performClick, "Sorry You Have No Free Up Down", coins());
    }

    @Test
    public void stakedUpDownTakesTheStakeAndPaysItTimesTheSlot() {
        CoinPrefs.setCoins(ctx(), 10000);
        CoinPrefs.setHearts(ctx(), 10);
        UpDownGameScreen hub = open(UpDownGameScreen.class);
        payFee(hub, R.id.btnLuckyUpDown);
        UpDownScreen2 game = follow(hub, UpDownScreen2.class);
        // One press of plus raises the stake from 100 to 200.
        game.plusBetButton.performClick();
        assertEquals("200", game.betValueText.getText().toString());

        int card = game.currentCard.value;
        game.findViewById(SLOT_BUTTONS[slot(card, true)]).performClick();
        game.playButton.performClick();
        // The stake is taken when play is pressed, before any looper time passes: 10000 minus 200.
        assertEquals(10000 - 200, coins());
        idle(5000);
        GamePlay.Round win = new GamePlay.Round(shadowOf(game).getNextStartedActivity(), 0, 0);
        // The stake is multiplied by 5 for a 7 and by 2 otherwise; a card of 7 at 200 pays 1000.
        assertEquals(200 * (card == 7 ? 5 : 2), win.payout());
        collect(game, win);
        assertEquals(9800 + win.payout(), coins());

        newRound(UpDownScreen2.messageHandler);
        int before = coins();
        game.findViewById(SLOT_BUTTONS[slot(game.currentCard.value, false)]).performClick();
        game.playButton.performClick();
        idle(5000);
        GamePlay.Round loss = new GamePlay.Round(shadowOf(game).getNextStartedActivity(), 0, 0);
        // newRound resets the stake to 100, so that is what the loss costs.
        assertEquals("100", loss.lost());
        assertEquals(before - 100, coins());

        // from play until the next round, taps on the slots and the stake change nothing
        newRound(UpDownScreen2.messageHandler);
        before = coins();
        card = game.currentCard.value;
        game.findViewById(SLOT_BUTTONS[slot(card, false)]).performClick();
        game.playButton.performClick();
        // Taps on the winning slot and on plus come after play, yet the round still loses 100.
        tap(game.findViewById(SLOT_BUTTONS[slot(card, true)]));
        tap(game.plusBetButton);
        idle(5000);
        loss = new GamePlay.Round(shadowOf(game).getNextStartedActivity(), 0, 0);
        assertEquals("100", loss.lost());
        assertEquals(before - 100, coins());

        CoinPrefs.setCoins(ctx(), 100);
        newRound(UpDownScreen2.messageHandler);
        game.findViewById(R.id.btnBet1).performClick();
        // A balance of exactly 100 is refused at the 100 stake and stays at 100.
        assertRefused(game, game.playButton::performClick, "Sorry You Have No Enough Coin", 100);
    }
}
