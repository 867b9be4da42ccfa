// Stand-in for androidx.work's ConstraintTracker: holds a state and tells its listeners when it changes.
package androidx.work.impl.constraints.trackers;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintStateListener;

public abstract class ConstraintTracker<T> {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    public final Object lock = new Object();
    public final Set<ConstraintStateListener<T>> listeners = new LinkedHashSet<>();
    public T currentState;
    protected final Context context;
    protected final TaskExecutor taskExecutor;

    protected ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.context = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    // Stores the new state and hands it to a copy of the listeners on the main thread executor.
    protected void setState(T newState) {
        // Listeners are told even when the state is unchanged, unlike the real tracker, which
        // returns early when the new state equals the current one.
        List<ConstraintStateListener<T>> copy;
        synchronized (lock) {
            currentState = newState;
            copy = new ArrayList<>(listeners);
        }
        taskExecutor.getMainThreadExecutor().execute(() -> {
            for (ConstraintStateListener<T> listener : copy) {
                listener.onConstraintChanged(newState);
            }
        });
    }
}
