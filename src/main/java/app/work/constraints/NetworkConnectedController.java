/*
 * Matches WorkSpecs whose required network type is CONNECTED and reports them as blocked until the
 * network tracker shows a usable connection. ConstraintController passes each tracked NetworkState
 * to isConstrained.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} which tracks whether the app's network is connected or not.
 */
public final class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(@NonNull Context context,
                                      @NonNull TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState value) {
        final boolean isConnected;
        // From API 26 the network must also be validated. A network that is connected but not
        // validated, on API 28, gives isConnected false, so the method returns true and the work
        // stays blocked; on API 25 the same state is not blocked.
        if (Build.VERSION.SDK_INT >= 26) {
            isConnected = value.isConnected && value.isValidated;
        } else {
            isConnected = value.isConnected;
        }
        return !isConnected;
    }
}
