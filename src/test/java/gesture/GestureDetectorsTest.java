/*
 * Drives two gesture detectors with hand-built MotionEvents under Robolectric. The quick-scale
 * detector gets a double tap followed by vertical drags, and a listener records each scale factor
 * it reports. The rotation detector has its angle read directly, and its end callback is counted
 * while the test sets its inProgress and started fields by hand.
 */
package gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.ScaleGestureDetector;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorsTest {

    /**
     * Builds a single-pointer event with x fixed at 100 and down time 0, so only the time, the
     * action and y vary between calls.
     */
    static MotionEvent event(long time, int action, float y) {
        return MotionEvent.obtain(0, time, action, 100f, y, 0);
    }

    @Test
    public void quickScaleFactorIsClampedAndDroppedWhenDirectionDisagrees() {
        // Collects every factor reported, including any produced before the drags that matter.
        List<Float> factors = new ArrayList<>();
        QuickScaleGestureDetector detector = new QuickScaleGestureDetector(ApplicationProvider.getApplicationContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        factors.add(d.getScaleFactor());
                        return true;
                    }
                });
        // Double tap, then drag down, a little up, and far up.
        detector.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100));
        // The second down comes 100 ms after the first up, which the detector must treat as a
        // double tap to start quick scaling.
        detector.onTouchEvent(event(50, MotionEvent.ACTION_UP, 100));
        detector.onTouchEvent(event(150, MotionEvent.ACTION_DOWN, 100));
        detector.onTouchEvent(event(160, MotionEvent.ACTION_MOVE, 150));
        detector.onTouchEvent(event(170, MotionEvent.ACTION_MOVE, 300));
        detector.onTouchEvent(event(180, MotionEvent.ACTION_MOVE, 290));
        detector.onTouchEvent(event(190, MotionEvent.ACTION_MOVE, 150));

        // Only the last three factors are checked. The 150 px drag down is expected to give 1.25,
        // the 10 px move up 1.0, and the 140 px move up 0.8. 1.25 and 0.8 are reciprocals, the
        // bounds the test name calls clamped, and the small reverse move is expected to be dropped
        // to 1.0.
        assertEquals(List.of(1.25f, 1.0f, 0.8f), factors.subList(factors.size() - 3, factors.size()));
    }

    @Test
    public void rotationAngleRunsFromPointerZeroToOneAndEndNotifiesOnlyAStartedRotation() {
        PointerProperties[] props = {new PointerProperties(), new PointerProperties()};
        // The second pointer needs its own id so the event carries two distinct pointers.
        props[1].id = 1;
        PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
        coords[0].x = coords[0].y = 10;
        coords[1].x = coords[1].y = 20;
        // Pointer 0 is at (10, 10) and pointer 1 at (20, 20), so dx = dy = 10 and the line between
        // them is at 45 degrees.
        MotionEvent twoFingers = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);

        int[] ends = {0};
        RotationGestureDetector detector = new RotationGestureDetector(new RotationGestureDetector.RotationListener() {
            public boolean onRotationBegin(com.alexvasilkov.gestures.internal.detectors.RotationGestureDetector d) { return true; }
            public boolean onRotate(com.alexvasilkov.gestures.internal.detectors.RotationGestureDetector d) { return true; }
            public void onRotationEnd(com.alexvasilkov.gestures.internal.detectors.RotationGestureDetector d) { ends[0]++; }
        });
        assertEquals(45f, detector.calculateAngle(twoFingers), 0.01f);

        // inProgress is set but started is not, so this endRotation is expected not to notify the
        // listener.
        detector.inProgress = true;
        detector.endRotation();
        detector.inProgress = true;
        detector.started = true;
        // With both flags set, this call is the one that notifies the listener.
        detector.endRotation();
        // A repeated end is expected not to notify again, so exactly one end is counted.
        detector.endRotation();
        assertEquals(1, ends[0]);
    }
}
