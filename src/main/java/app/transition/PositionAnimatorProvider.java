package app.transition;

import app.animation.PositionAnimator;

/**
 * Exposes the PositionAnimator that an implementing object uses for transitions.
 */
public interface PositionAnimatorProvider {
    PositionAnimator getPositionAnimator();
}
