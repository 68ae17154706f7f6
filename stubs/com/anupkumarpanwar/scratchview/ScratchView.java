/*
 * Stand-in for the ScratchView widget (com.anupkumarpanwar:scratchview), which no registry here
 * serves. Only the members the app calls: a view that covers what lies under it with a grey
 * coat, rubs the coat off where the finger moves, reports the share rubbed off (0..1) and, once
 * more than half is off, clears the rest and reports the reveal once. reveal() and mask() clear
 * and restore the coat without reporting.
 */
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {
    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final int GRID = 10;
    private static final float REVEAL_AT = 0.5f;
    private final boolean[] cleared = new boolean[GRID * GRID];
    private final Paint coat = new Paint();
    private IRevealListener listener;
    private boolean revealed;
    private float lastX, lastY;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coat.setColor(0xFF9E9E9E);
    }

    public void setRevealListener(IRevealListener listener) {
        this.listener = listener;
    }

    public boolean isRevealed() {
        return revealed;
    }

    public void reveal() {
        java.util.Arrays.fill(cleared, true);
        revealed = true;
        invalidate();
    }

    public void mask() {
        java.util.Arrays.fill(cleared, false);
        revealed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / (float) GRID, ch = getHeight() / (float) GRID;
        for (int i = 0; i < cleared.length; i++) {
            if (!cleared[i]) {
                int cx = i % GRID, cy = i / GRID;
                canvas.drawRect(cx * cw, cy * ch, (cx + 1) * cw, (cy + 1) * ch, coat);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            int before = countCleared();
            // rub along the stroke from the last point, in steps of half a cell
            float step = Math.min(getWidth(), getHeight()) / (GRID * 2f);
            int n = Math.max(1, (int) (Math.hypot(x - lastX, y - lastY) / step));
            for (int k = 0; k <= n; k++) {
                rub(lastX + (x - lastX) * k / n, lastY + (y - lastY) * k / n);
            }
            lastX = x;
            lastY = y;
            int after = countCleared();
            if (after != before) {
                invalidate();
                float percent = after / (float) cleared.length;
                if (listener != null) {
                    listener.onRevealPercentChangedListener(this, percent);
                }
                if (percent > REVEAL_AT && !revealed) {
                    reveal();
                    if (listener != null) {
                        listener.onRevealed(this);
                    }
                }
            }
        }
        return true;
    }

    private void rub(float x, float y) {
        int cx = (int) (x * GRID / getWidth()), cy = (int) (y * GRID / getHeight());
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                int gx = cx + dx, gy = cy + dy;
                if (gx >= 0 && gx < GRID && gy >= 0 && gy < GRID) {
                    cleared[gy * GRID + gx] = true;
                }
            }
        }
    }

    private int countCleared() {
        int c = 0;
        for (boolean b : cleared) {
            if (b) {
                c++;
            }
        }
        return c;
    }
}
