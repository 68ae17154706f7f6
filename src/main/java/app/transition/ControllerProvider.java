package app.transition;

import com.alexvasilkov.gestures.GestureController;

/**
 * Exposes the GestureController that an implementing object hands control to.
 */
public interface ControllerProvider {
    GestureController getController();
}
