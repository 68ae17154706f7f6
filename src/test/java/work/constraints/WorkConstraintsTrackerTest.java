/*
 * Checks that a WorkConstraintsTracker holding a spec that requires charging answers canRunWork
 * from battery broadcasts. Each broadcast and the tracker's setup are settled by idling the
 * Robolectric main looper before asserting. reset() is expected to drop the tracked spec.
 */
package work.constraints;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {

    static void broadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        // Idling runs the receivers queued on the main looper, so the tracker sees the broadcast
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workNeedingChargeRunsOnlyWhileCharging() {
        Context context = ApplicationProvider.getApplicationContext();
        // A sticky discharging status means the tracker starts out seeing the device as not
        // charging.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Runnable::run makes each executor task run inline on the calling thread.
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, new WorkManagerTaskExecutor(Runnable::run), null) {
            // The callbacks do nothing; the test polls canRunWork instead.
            public void onConstraintMet(List<String> ids) {}
            public void onConstraintNotMet(List<String> ids) {}
        };
        WorkSpec spec = new WorkSpec("upload", "Worker");
        spec.constraints = new Constraints.Builder().setRequiresCharging(true).build();
        tracker.replaceWorkSpecs(Collections.singletonList(spec));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(tracker.canRunWork("upload"));
        // An id that no tracked spec uses has no constraint, so it may run.
        assertTrue(tracker.canRunWork("other"));
        broadcast(context, BatteryManager.ACTION_CHARGING);
        assertTrue(tracker.canRunWork("upload"));
        broadcast(context, BatteryManager.ACTION_DISCHARGING);
        assertFalse(tracker.canRunWork("upload"));
        tracker.reset();
        // After reset the spec is no longer tracked, so the charging requirement no longer blocks
        // it.
        assertTrue(tracker.canRunWork("upload"));
    }
}
