package gesture;

import android.view.MotionEvent;

public class RotationGestureDetector {
    public boolean started=false;
    public float pivotX;
    public float pivotY;

    public interface RotationListener {}

    public float deltaX;
    public float deltaY;
    public float rotation;
    public boolean inProgress;
    public final RotationListener listener;

    public RotationGestureDetector(RotationListener listener) {
        this.listener=listener;
    }

    /**
     * Does nothing unless a rotation is in progress. The outer callbacks run only when started is
     * set, and listener must then be an s2.a_2.b_2 or the cast throws.
     */
    public final void endRotation() {
        s2.a_2 outer;
        if (!inProgress) {
            return;
        }
        inProgress=false;
        if (started) {
            outer = ((s2.a_2.b_2) listener).this$0;
            if (outer.l) {
                outer.F.f=false;
            }
            s2.a_2 outer2=outer;
            outer2.l=false;
            outer2.s=true;
            started=false;
            return;
        }
        return;
    }

    public final float calculateAngle(MotionEvent event) {
        // Angle of the line from pointer 0 to pointer 1, in degrees, from -180 to 180. The event
        // must carry at least two pointers.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
