/*
 * Shows one drawable from SYMBOLS in a full-size ImageView and animates a spin by posting itself a
 * chain of delayed steps. Each step shows the next symbol and slides it in from half the view
 * height above. After the last step it calls the ReelEndListener with the target symbol and the
 * step count, and value holds the index that is currently shown.
 */
package com.zallerix.toitokvideoplayer.SpinWheel.ImageViewScrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zallerix.toitokvideoplayer.R;

import listener.ReelEndListener;

/**
 * Slot-machine reel: shows one of six symbols, rolls through a given number of them, one every
 * STEP_MS, stops on the asked symbol and then tells its listener once.
 */
public class ImageViewScrolling extends FrameLayout {
    public static final int[] SYMBOLS = {R.drawable.icn_cheri, R.drawable.icn_diamond_gold,
            R.drawable.icn_ball, R.drawable.icn_candy, R.drawable.icn_cap, R.drawable.icn_hat_green};
    public static final long STEP_MS = 100;

    public final ImageView image;
    public ReelEndListener eventEnd;
    public int value = 0;

    public ImageViewScrolling(Context context) {
        this(context, null);
    }

    public ImageViewScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(0);
    }

    public void setEventEnd(ReelEndListener eventEnd) {
        this.eventEnd = eventEnd;
    }

    public int getValue() {
        return value;
    }

    private void show(int symbol) {
        value = symbol;
        image.setImageResource(SYMBOLS[symbol]);
    }

    /** Rolls through steps symbols and stops on finalSymbol (0..5). */
    public void spin(int finalSymbol, int steps) {
        roll(finalSymbol, steps, steps);
    }

    private void roll(int finalSymbol, int left, int steps) {
        // Counts down towards finalSymbol: with finalSymbol 2 and steps 4 it shows 4, 5, 0, 1, 2.
        // The second modulo lifts negative remainders back into 0..5.
        show(((finalSymbol - left) % SYMBOLS.length + SYMBOLS.length) % SYMBOLS.length);
        image.setTranslationY(-getHeight() / 2f);
        image.animate().translationY(0).setDuration(STEP_MS).start();
        // The listener fires as the last step starts, steps times STEP_MS after spin is called;
        // with steps 0 it fires at once, inside spin.
        if (left == 0) {
            if (eventEnd != null) {
                eventEnd.onReelStopped(finalSymbol, steps);
            }
            return;
        }
        postDelayed(() -> roll(finalSymbol, left - 1, steps), STEP_MS);
    }
}
