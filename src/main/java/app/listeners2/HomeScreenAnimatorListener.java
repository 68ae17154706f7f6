package app.listeners2;

import android.animation.Animator;

import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;

/**
 * Calls pulseCoinLayout when the animation ends, so the coin pulse keeps repeating until it is
 * cancelled.
 */
public class HomeScreenAnimatorListener implements Animator.AnimatorListener {
    
    public final HomeScreen screen;
    private boolean cancelled;
    
    public HomeScreenAnimatorListener(HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) HomeScreen.pulseCoinLayout(screen);
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
        // onAnimationEnd follows a cancel; the flag keeps it from starting the pulse again.
        cancelled = true;
    }
    
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
