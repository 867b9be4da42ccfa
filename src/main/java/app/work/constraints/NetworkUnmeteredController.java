/*
 * Matches WorkSpecs that require an UNMETERED network, or TEMPORARILY_UNMETERED from API 30, and
 * blocks them while the network is disconnected or metered.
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

public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(@NonNull Context context,
                                      @NonNull TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        NetworkType networkType = workSpec.constraints.requiredNetworkType;
        // Below API 30 a TEMPORARILY_UNMETERED requirement is not matched, so this controller
        // ignores it there.
        return (networkType == NetworkType.UNMETERED)
                || (Build.VERSION.SDK_INT >= 30
                && networkType == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState value) {
        // The same test applies on every API level: a network that is connected and unmetered
        // returns false and lets the work run, while one that is connected and metered returns
        // true.
        return !value.isConnected || value.isMetered;
    }
}
