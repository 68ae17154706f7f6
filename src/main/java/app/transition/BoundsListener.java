/*
 * Callback interface that receives a rectangle each time the tracked bounds change.
 */
package app.transition;

import android.graphics.RectF;

public interface BoundsListener {
    void onBoundsChanged(RectF bounds);
}
