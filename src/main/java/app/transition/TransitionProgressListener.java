/*
 * Callback interface that receives the current bounds together with a transition progress value.
 */
package app.transition;

import android.graphics.RectF;

public interface TransitionProgressListener {
    void onTransitionProgress(RectF bounds, float progress);
}
