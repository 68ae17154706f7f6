/*
 * Robolectric tests for the free slot machine (SlotMachine1) and the lucky 3x3 slot machine
 * (SlotMachine2), both reached from SlotMachineScreen. Each test plays a winning round and then a
 * losing round through playUntil, using the spin button and the machine's messageHandler. It
 * checks the payout against the reel values, then sets the needed resource to zero and expects a
 * refusal message.
 */
package com.zallerix.toitokvideoplayer.SpinWheel;

import static com.zallerix.toitokvideoplayer.SpinWheel.GamePlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SpinWheel.ImageViewScrolling.ImageViewScrolling;
import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine1;
import com.zallerix.toitokvideoplayer.SpinWheel.SlotMachin.SlotMachine2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.CoinPrefs;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineGamesTest {
    /**
     * Time value passed to playUntil for each spin round.
     */
    private static final long ROUND = 8000;

    @Test
    public void freeSlotPaysAPairOrThreeOfAKindAndSpendsAFreePlay() {
        CoinPrefs.setFreeSlot(ctx(), 300);
        CoinPrefs.setCoins(ctx(), 50);
        SlotMachineScreen hub = open(SlotMachineScreen.class);
        hub.findViewById(R.id.btnFreeSM).performClick();
        SlotMachine1 slot = follow(hub, SlotMachine1.class);

        Round win = playUntil(slot, true, slot.spinButton::performClick, ROUND, () -> SlotMachine1.messageHandler);
        int a = slot.reel1.getValue(), b = slot.reel2.getValue(), c = slot.reel3.getValue();
        // Three alike pays 1000 and a pair pays 500; for example, reels 3,3,5 pay 500.
        assertEquals(a == b && b == c ? 1000 : 500, win.payout());
        assertTrue(a == b || b == c || a == c);
        // Recorded before the losing round, so the later assert can show that a spin used up a
        // free play.
        int plays = CoinPrefs.getFreeSlot(ctx());
        collect(slot, win);
        // The free machine takes no coins, so the balance is the starting 50 plus the payout.
        assertEquals(50 + win.payout(), coins());

        newRound(SlotMachine1.messageHandler);
        Round loss = playUntil(slot, false, slot.spinButton::performClick, ROUND, () -> SlotMachine1.messageHandler);
        // A free spin risks no coins, so a loss reports "0" and the balance does not change.
        assertEquals("0", loss.lost());
        assertTrue(slot.reel1.getValue() != slot.reel2.getValue() && slot.reel2.getValue() != slot.reel3.getValue());
        assertEquals(loss.coinsBefore, coins());
        assertTrue(CoinPrefs.getFreeSlot(ctx()) < plays);

        CoinPrefs.setFreeSlot(ctx(), 0);
        newRound(SlotMachine1.messageHandler);
        // With zero free plays the spin is refused and the balance stays as it is.
        assertRefused(slot, slot.spinButton::performClick, "Sorry You Have No Free Slote Machin", coins());
    }

    /** Lines of the 3x3 machine, each paying 1200. */
    private static final int[][] LINES = {{1, 2, 3}, {4, 5, 6}, {2, 5, 8}, {1, 5, 9}, {3, 5, 7}, {3, 5, 9},
            {1, 5, 7}, {1, 5, 3}, {4, 2, 6}, {4, 8, 6}, {7, 8, 9}};

    /**
     * Slot 0 is null so that the reel numbers 1 to 9 in LINES index the array directly. Each line
     * whose three reels show the same value adds 1200; if all nine reels matched, all 11 lines
     * would pay 13200.
     */
    private static int linesPay(SlotMachine2 slot) {
        ImageViewScrolling[] r = {null, slot.reel1, slot.reel2, slot.reel3, slot.reel4, slot.reel5, slot.reel6,
                slot.reel7, slot.reel8, slot.reel9};
        int pay = 0;
        for (int[] l : LINES) {
            if (r[l[0]].getValue() == r[l[1]].getValue() && r[l[1]].getValue() == r[l[2]].getValue()) {
                pay += 1200;
            }
        }
        return pay;
    }

    @Test
    public void luckySlotCostsThousandAndPaysEachLine() {
        CoinPrefs.setCoins(ctx(), 300000);
        CoinPrefs.setHearts(ctx(), 12);
        SlotMachineScreen hub = open(SlotMachineScreen.class);
        payFee(hub, R.id.btnLuckySM);
        // Twelve hearts drop to 2, so entering costs 10 hearts.
        assertEquals(2, CoinPrefs.getHearts(ctx()));
        SlotMachine2 slot = follow(hub, SlotMachine2.class);

        Round win = playUntil(slot, true, slot.spinButton::performClick, ROUND, () -> SlotMachine2.messageHandler);
        // Each spin costs 1000 coins.
        assertEquals(win.coinsBefore - 1000, win.coinsAfter);
        assertEquals(linesPay(slot), win.payout());
        collect(slot, win);
        // The payout is added on top of the balance left after the fee.
        assertEquals(win.coinsAfter + win.payout(), coins());

        newRound(SlotMachine2.messageHandler);
        Round loss = playUntil(slot, false, slot.spinButton::performClick, ROUND, () -> SlotMachine2.messageHandler);
        // A losing round has no matching line, and its cost of 1000 is reported as lost.
        assertEquals(0, linesPay(slot));
        assertEquals("1000", loss.lost());
        assertEquals(loss.coinsBefore - 1000, loss.coinsAfter);

        // 999 is one below the 1000 cost, so the spin is refused and the balance stays at 999.
        CoinPrefs.setCoins(ctx(), 999);
        newRound(SlotMachine2.messageHandler);
        assertRefused(slot, slot.spinButton::performClick, "Sorry You Have No Enough Coin", 999);
    }
}
