package app.transition;

import app.control.ViewController;

/**
 * Exposes the ViewController that an implementing object hands control to.
 */
public interface ControllerProvider {
    ViewController getController();
}
