/*
 * A three-column RecyclerView grid whose cells come from PinPadAdapter. init styles the adapter
 * with white 28sp text, 72dp buttons, a 32dp delete icon and a gray pressed colour, and gives it
 * the digit and delete handlers. pin, pinLength and the optional indicatorDots are public state
 * shared with those handlers. The host assigns indicatorDots and a PinEntryListener, and resetPin
 * clears the entered digits in this view, in the adapter and in the dots.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapter.PinEntryListener;
import app.gallery.adapter.PinPadAdapter;
import app.gallery.style.PinStyle;

/**
 * A 3-column PIN pad (digits 1-9, 0 and a delete key) that collects up to pinLength digits and
 * reports them to its PinEntryListener. The keys are handled in PinPadAdapter.
 */
public class PinLockView extends RecyclerView {
    public String pin = "";
    public int pinLength = 4;
    public boolean ignoreExtraDigits;
    public IndicatorDots indicatorDots;
    public PinEntryListener pinLockListener;
    public PinPadAdapter adapter;

    public PinLockView(Context context) {
        super(context);
        init(context);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new PinPadAdapter(context);
        PinStyle style = new PinStyle();
        style.textColor = Color.WHITE;
        style.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics());
        style.buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        style.deleteSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        style.pressedColor = Color.GRAY;
        adapter.style = style;
        adapter.numberListener = new NumberHandler();
        adapter.deleteListener = new DeleteHandler();
        setAdapter(adapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setPinLockListener(PinEntryListener listener) {
        pinLockListener = listener;
    }

    public void setPinLength(int length) {
        pinLength = length;
        // The dots are rebuilt only when indicatorDots is already set, so dots assigned after this
        // call keep their own length.
        if (hasIndicatorDots()) {
            indicatorDots.setPinLength(length);
        }
    }

    public int getPinLength() {
        return pinLength;
    }

    public boolean hasIndicatorDots() {
        return indicatorDots != null;
    }

    public void resetPin() {
        pin = "";
        adapter.filledLength = 0;
        // Only adapter position 11 is rebound, so only that cell picks up filledLength 0; the
        // other cells keep their bound state.
        adapter.notifyItemChanged(11);
        if (hasIndicatorDots()) {
            indicatorDots.updateDot(0);
        }
    }

    public class NumberHandler implements PinPadAdapter.NumberKeyListener {
        /**
         * Being inner classes, the handlers each hold the owning view in pinLockView.
         */
        public PinLockView pinLockView = PinLockView.this;
    }

    public class DeleteHandler implements PinPadAdapter.DeleteKeyListener {
        public PinLockView pinLockView = PinLockView.this;
    }
}
