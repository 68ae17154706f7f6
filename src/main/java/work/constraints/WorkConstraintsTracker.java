package work.constraints;

import android.content.Context;

import java.util.List;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public abstract class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final WorkConstraintsCallback scheduler;
    public final ConstraintController<?>[] constraintControllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback scheduler) {
        Context applicationContext = context.getApplicationContext();
        this.scheduler = scheduler;
        // The order of this array is the order canRunWork checks them in. When several controllers
        // block the same work, it decides which one is named in the log.
        this.constraintControllers = new ConstraintController[]{new BatteryChargingController(applicationContext, taskExecutor), new BatteryNotLowController(applicationContext, taskExecutor), new StorageNotLowController(applicationContext, taskExecutor), new NetworkConnectedController(applicationContext, taskExecutor), new NetworkUnmeteredController(applicationContext, taskExecutor), new NetworkNotRoamingController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor)};
        this.lock = new Object();
    }

    /**
     * Under the lock, the callback is first cleared on every controller, then each controller gets the
     * new list, then the callback is set back to this.
     */
    public void replaceWorkSpecs(List<WorkSpec> list) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.constraintControllers) {
                controller.setCallback(null);
            }
            for (ConstraintController controller : this.constraintControllers) {
                controller.replace(list);
            }
            for (ConstraintController controller : this.constraintControllers) {
                controller.setCallback(this);
            }
        }
    }

    /**
     * Returns false at the first controller whose current value constrains workId. Returns true when
     * none matches, including for an unknown id.
     */
    public boolean canRunWork(String workId) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.constraintControllers) {
                if (controller.isWorkSpecConstrained(workId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Only controllers that hold work are cleared and stop listening, so a second call in a row does
     * nothing.
     */
    public void reset() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.constraintControllers) {
                controller.reset();
            }
        }
    }
}
