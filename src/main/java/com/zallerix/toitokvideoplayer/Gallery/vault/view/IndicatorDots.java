/*
 * Builds a horizontal row of plain Views, one per PIN digit, and paints each with the filled or
 * empty dot drawable. A caller sets the count with setPinLength and then reports progress with
 * updateDot. Each constructor starts with the default four dots.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.zallerix.toitokvideoplayer.R;

/**
 * A row of pinLength dots; the first digits-entered dots are filled.
 */
public class IndicatorDots extends LinearLayout {
    public int pinLength = 4;

    public IndicatorDots(Context context) {
        super(context);
        // Field initialisers run once super returns, so pinLength is already 4 here.
        setPinLength(pinLength);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPinLength(pinLength);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPinLength(pinLength);
    }

    public void setPinLength(int length) {
        pinLength = length;
        setOrientation(HORIZONTAL);
        // Clearing first keeps repeated calls from stacking dots; each call rebuilds every dot
        // empty.
        removeAllViews();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Each dot is a 14dp square with half a dot of margin on each side, so it takes 28dp
            // of width; at density 2.0 that is 28px plus two 14px margins, 56px in all.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        updateDot(0);
    }

    public void updateDot(int length) {
        for (int i = 0; i < getChildCount(); i++) {
            // A length at or beyond the dot count fills them all, and zero or a negative length
            // empties them all.
            getChildAt(i).setBackgroundResource(i < length ? R.drawable.v_dot_filled : R.drawable.v_dot_empty);
        }
    }
}
