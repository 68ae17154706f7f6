package app.transition;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;

/**
 * Exposes the ViewPositionAnimator that an implementing object uses for transitions.
 */
public interface PositionAnimatorProvider {
    ViewPositionAnimator getPositionAnimator();
}
