/*
 * State holder for a two-finger rotation gesture, with a listener from the gestures library that
 * is told when a started rotation ends.
 */
package gesture;

import android.view.MotionEvent;

public class RotationGestureDetector {
    public boolean started=false;
    public float pivotX;
    public float pivotY;

    public interface RotationListener extends com.alexvasilkov.gestures.internal.detectors.RotationGestureDetector.OnRotationGestureListener {}

    public float deltaX;
    public float deltaY;
    public float rotation;
    public boolean inProgress;
    public final RotationListener listener;

    public RotationGestureDetector(RotationListener listener) {
        this.listener=listener;
    }

    /**
     * Does nothing unless a rotation is in progress. The listener's onRotationEnd runs only when
     * started is set.
     */
    public final void endRotation() {
        if (!inProgress) {
            return;
        }
        inProgress=false;
        if (started) {
            listener.onRotationEnd(null);
            started=false;
            return;
        }
        return;
    }

    /**
     * Angle in degrees of the line from pointer 0 to pointer 1, in -180..180. For example, pointer
     * 0 at (0,0) and pointer 1 at (10,10) give 45. The event must carry at least two pointers.
     */
    public final float calculateAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
