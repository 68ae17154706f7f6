package app.listeners2;

import android.animation.Animator;
import android.os.Handler;

import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;

/**
 * Animator Listener specifically for restarting pulse on cancel/end.
 */
public class HomeScreenAnimatorRetryListener implements Animator.AnimatorListener {

    public final HomeScreen screen;

    public HomeScreenAnimatorRetryListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Handler handler = HomeScreen.handler;
        // Restarting on end keeps the pulse running without a repeat count.
        screen.startPulseAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Handler handler = HomeScreen.handler;
        // A cancel is followed by onAnimationEnd as well, so both callbacks start the pulse in
        // that case.
        screen.startPulseAnimation();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Do nothing
    }
}
