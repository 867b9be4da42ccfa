// Stand-in for androidx.work's WorkConstraintsTracker: runs the four network controllers and reports to a callback.
package androidx.work.impl.constraints;

import android.content.Context;

import java.util.Collection;
import java.util.List;

import app.work.constraints.ConstraintController;
import app.work.constraints.NetworkConnectedController;
import app.work.constraints.NetworkMeteredController;
import app.work.constraints.NetworkNotRoamingController;
import app.work.constraints.NetworkUnmeteredController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

public final class WorkConstraintsTracker implements ConstraintController.ConstraintListener {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final Object lock = new Object();
    public final WorkConstraintsCallback callback;
    private final List<ConstraintController<NetworkState>> controllers;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        this.callback = callback;
        controllers = List.of(new NetworkConnectedController(context, taskExecutor),
                new NetworkMeteredController(context, taskExecutor),
                new NetworkNotRoamingController(context, taskExecutor),
                new NetworkUnmeteredController(context, taskExecutor));
        for (ConstraintController<NetworkState> controller : controllers) {
            controller.mListener = this;
        }
    }

    // Every controller takes the new specs before any reports, so each report sees all of them.
    public void replace(Collection<WorkSpec> workSpecs) {
        synchronized (lock) {
            for (ConstraintController<NetworkState> controller : controllers) {
                controller.mListener = null;
            }
            for (ConstraintController<NetworkState> controller : controllers) {
                controller.replaceWorkSpecs(workSpecs);
            }
            for (ConstraintController<NetworkState> controller : controllers) {
                controller.mListener = this;
                controller.notifyListener(this, controller.mCurrentValue);
            }
        }
    }

    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController<NetworkState> controller : controllers) {
                NetworkState value = controller.mCurrentValue;
                // Here a controller with no value yet blocks the spec. The real controller counts
                // a spec as constrained only once it has a current value.
                if (controller.mMatchedWorkSpecIds.contains(workSpecId)
                        && (value == null || controller.isConstrained(value))) {
                    return false;
                }
            }
            return true;
        }
    }
}
