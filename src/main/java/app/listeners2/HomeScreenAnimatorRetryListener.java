package app.listeners2;

import android.animation.Animator;

import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;

/**
 * Animator Listener specifically for restarting pulse on end; a cancel stops it.
 */
public class HomeScreenAnimatorRetryListener implements Animator.AnimatorListener {

    public final HomeScreen screen;
    private boolean cancelled;

    public HomeScreenAnimatorRetryListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Restarting on end keeps the pulse running without a repeat count, until it is
        // cancelled.
        if (!cancelled) screen.startPulseAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is followed by onAnimationEnd as well, which then leaves the pulse stopped.
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Do nothing
    }
}
