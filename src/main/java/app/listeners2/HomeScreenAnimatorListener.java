package app.listeners2;

import android.animation.Animator;

import com.zallerix.toitokvideoplayer.SpinWheel.HomeScreen;

/**
 * Calls pulseCoinLayout when the animation ends or is cancelled, so the coin pulse keeps
 * repeating.
 */
public class HomeScreenAnimatorListener implements Animator.AnimatorListener {
    
    public final HomeScreen screen;
    
    public HomeScreenAnimatorListener(HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        HomeScreen.pulseCoinLayout(screen);
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
        HomeScreen.pulseCoinLayout(screen);
    }
    
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
