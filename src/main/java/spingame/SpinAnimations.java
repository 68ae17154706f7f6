package spingame;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Turns a wheel image about its centre by a given number of degrees, slowing down to a stop, and
 * reports the start and the end of the turn to its listener.
 */
public class SpinAnimations {
    public static final long DURATION = 4000;

    public interface SpinAnimationListener {
        void onAnimationStart(Animation animation);

        void onAnimationEnd(Animation animation);
    }

    public final SpinAnimationListener listener;

    public SpinAnimations(SpinAnimationListener listener) {
        this.listener = listener;
    }

    public void spin(ImageView wheel, int degrees) {
        RotateAnimation rotate = new RotateAnimation(0, degrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(DURATION);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setFillAfter(true);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        wheel.startAnimation(rotate);
    }

    public void startSpin(ImageView wheel, int degrees) {
        spin(wheel, degrees);
    }
}
