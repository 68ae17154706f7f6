package anim;

import android.view.animation.Animation;

/**
 * Listener for the show animation; nothing follows it.
 */
public class ShowAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
