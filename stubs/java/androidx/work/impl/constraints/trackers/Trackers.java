// Stand-in for androidx.work's Trackers: one shared network state tracker per application.
package androidx.work.impl.constraints.trackers;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class Trackers {
    private static Trackers instance;

    private final Context context;
    public final NetworkStateTracker networkStateTracker;

    private Trackers(Context context, TaskExecutor taskExecutor) {
        this.context = context;
        networkStateTracker = new NetworkStateTracker(context, taskExecutor);
    }

    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance here, while the library keeps the
        // first one it built.
        if (instance == null || instance.context != app) {
            instance = new Trackers(app, taskExecutor);
        }
        return instance;
    }
}
