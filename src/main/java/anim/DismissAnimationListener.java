/*
 * Turns the end of an animation into a DismissCallback call; start and repeat events do nothing.
 */
package anim;

import android.view.animation.Animation;

/**
 * Hands the end of a hide animation to its callback.
 */
public class DismissAnimationListener implements Animation.AnimationListener {
    public final DismissCallback callback;

    public DismissAnimationListener(DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The callback runs on each end event; a null callback passed at construction would throw
        // here.
        callback.onDismissed();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
