package com.zallerix.toitokvideoplayer.SpinWheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

import utils.CoinPrefs;

/** Shared steps of the game tests: balances, clock, screens, rounds played until an outcome. */
final class GamePlay {
    /** The application of the running test (a new one each test). */
    static Context ctx() {
        return ApplicationProvider.getApplicationContext();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int coins() {
        return CoinPrefs.getCoins(ctx());
    }

    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().visible().get();
    }

    /** The screen that from started, checked to be cls, opened in turn. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** Accepts the hub's 10-heart fee dialog. */
    static void payFee(Activity hub, int button) {
        hub.findViewById(button).performClick();
        android.app.Dialog fee = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        fee.findViewById(com.zallerix.toitokvideoplayer.R.id.btnOk).performClick();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static void assertRefused(Activity game, Runnable action, String message, int coinsBefore) {
        ShadowToast.reset();
        action.run();
        idle(10000);
        assertEquals(message, toast());
        assertEquals(coinsBefore, coins());
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    /** Starts a new round as the result screens do, and lets the game handle it. */
    static void newRound(Handler game) {
        game.sendEmptyMessage(680);
        idle(100);
    }

    /** One round's result: the screen it opened, and the balance just before it was opened. */
    static final class Round {
        final Intent result;
        final int coinsBefore;
        final int coinsAfter;

        Round(Intent result, int coinsBefore, int coinsAfter) {
            this.result = result;
            this.coinsBefore = coinsBefore;
            this.coinsAfter = coinsAfter;
        }

        boolean won() {
            return result.getComponent().getClassName().equals(WinnerScreen.class.getName());
        }

        int payout() {
            return result.getIntExtra("winnerCoin", -1);
        }

        String lost() {
            return result.getStringExtra("winnerCoin");
        }
    }

    /**
     * Plays rounds (each one the play action, then the wait for the result screen) until one ends
     * the way wanted; between rounds the game gets the new-round message the result screens send.
     */
    static Round playUntil(Activity game, boolean win, Runnable play, long waitMs, Supplier<Handler> handler) {
        for (int i = 0; i < 300; i++) {
            int before = coins();
            play.run();
            idle(waitMs);
            Intent result = shadowOf(game).getNextStartedActivity();
            assertNotNull("round ended without a result screen", result);
            Round round = new Round(result, before, coins());
            if (round.won() == win) {
                return round;
            }
            newRound(handler.get());
        }
        fail("no " + (win ? "win" : "loss") + " in 300 rounds");
        return null;
    }

    /** Opens the winner screen of a won round; it credits the payout. */
    static void collect(Activity game, Round round) {
        Robolectric.buildActivity(WinnerScreen.class, round.result).setup();
    }

    /** Rubs a scratch card all over, row by row. */
    static void scratch(View card) {
        int w = card.getWidth(), h = card.getHeight();
        long t = 0;
        card.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (int y = 1; y < h; y += Math.max(1, h / 12)) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, ++t, MotionEvent.ACTION_MOVE, 1, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, ++t, MotionEvent.ACTION_MOVE, w - 1, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(0, ++t, MotionEvent.ACTION_UP, w - 1, h - 1, 0));
    }

    /** Taps a view with the finger (down and up). */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private GamePlay() {
    }
}
