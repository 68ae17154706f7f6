package work.constraints;

import android.content.Context;

import java.util.List;

import r1.h_2;

import x1.e_2;
import x1.f_2;
import x1.g_2;

import z1.j_2;

public class WorkConstraintsTracker implements x1.c_2.a_2 {
    public static final String TAG = h_2.e("WorkConstraintsTracker");
    public final c_2 scheduler;
    public final x1.c_2<?>[] constraintTrackers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, c2.a_2 taskExecutor, c_2 scheduler) {
        Context applicationContext = context.getApplicationContext();
        this.scheduler = scheduler;
        // The order of this array is the order canRunWork checks them in. When several trackers
        // block the same work, it decides which one is named in the log.
        this.constraintTrackers = new x1.c_2[]{new x1.a_2(applicationContext, taskExecutor), new x1.b_2(applicationContext, taskExecutor), new x1.h_2(applicationContext, taskExecutor), new x1.d_2(applicationContext, taskExecutor), new g_2(applicationContext, taskExecutor), new f_2(applicationContext, taskExecutor), new e_2(applicationContext, taskExecutor)};
        this.lock = new Object();
    }

    /**
     * Under the lock, d is first cleared on every tracker that has one, then each tracker gets the
     * new list, then d is set back to this. e() runs after each change of d.
     */
    public void replaceWorkSpecs(List<j_2> list) {
        synchronized (this.lock) {
            for (x1.c_2 controller : this.constraintTrackers) {
                if (controller.d != null) {
                    controller.d = null;
                    controller.e();
                }
            }
            for (x1.c_2 controller : this.constraintTrackers) {
                controller.d(list);
            }
            for (x1.c_2 controller : this.constraintTrackers) {
                if (controller.d != this) {
                    controller.d = this;
                    controller.e();
                }
            }
        }
    }

    /**
     * Returns false at the first tracker whose b is non-null, is accepted by c(), and whose a
     * holds workId. Returns true when none matches, including for an unknown id.
     */
    public boolean canRunWork(String workId) {
        synchronized (this.lock) {
            for (x1.c_2 controller : this.constraintTrackers) {
                Object value = controller.b;
                if (value != null && controller.c(value) && controller.a.contains(workId)) {
                    h_2.c().a(TAG, String.format("Work %s constrained by %s", workId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Only trackers whose a was non-empty are cleared and passed to c.b, so a second call in a row
     * does nothing.
     */
    public void reset() {
        synchronized (this.lock) {
            for (x1.c_2 controller : this.constraintTrackers) {
                if (!controller.a.isEmpty()) {
                    controller.a.clear();
                    controller.c.b(controller);
                }
            }
        }
    }
}
