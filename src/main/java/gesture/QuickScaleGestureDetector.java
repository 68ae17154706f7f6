/*
 * Scale detector that filters quick-scale (one-finger double-tap drag) zoom by drag direction.
 * onTouchEvent records the last two Y positions, and getScaleFactor uses them to drop factors that
 * disagree with the finger's movement and to cap each step.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class QuickScaleGestureDetector extends ScaleGestureDetector {
    public float previousY;
    public float currentY;

    public QuickScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
        long uptime = System.currentTimeMillis();
        // A synthetic cancel event is sent through onTouchEvent at construction, which resets the
        // base detector and seeds both Y fields with 0.
        MotionEvent event = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        onTouchEvent(event);
        event.recycle();
    }

    @Override
    public float getScaleFactor() {
        float factorX = super.getScaleFactor();
        // Treated as quick scale only when the current span equals its vertical component, as the
        // base detector reports during a one-finger drag.
        boolean quickScale = isQuickScaleEnabled() && getCurrentSpan() == getCurrentSpanY();
        if (quickScale) {
            // Moving down must grow and moving up must shrink. For example, Y going 300 to 320
            // with factor 1.1 passes, but Y going 320 to 300 with factor 1.1 returns 1.0.
            if (this.currentY <= this.previousY || factorX <= 1.0f) {
                quickScale = this.currentY < this.previousY && factorX < 1.0f;
            }
            if (!quickScale) {
                return 1.0f;
            }
            // A passing factor is clamped to 0.8..1.25 per event, so 1.4 becomes 1.25 and 0.7
            // becomes 0.8.
            return Math.max(0.8f, Math.min(factorX, 1.25f));
        }
        return factorX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        this.previousY = this.currentY;
        this.currentY = motionEvent.getY();
        // On a new touch both Y values are set to the down position, so the first move compares
        // against where the finger landed.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.previousY = motionEvent.getY();
        }
        return onTouchEvent;
    }
}
