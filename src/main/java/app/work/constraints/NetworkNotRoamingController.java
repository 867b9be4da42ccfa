/*
 * Matches WorkSpecs that require a NOT_ROAMING network and blocks them unless the tracked network
 * is connected and not roaming; below API 24 only connectivity is checked.
 */
package app.work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class NetworkNotRoamingController extends ConstraintController<NetworkState> {
    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(@NonNull Context context,
                                       @NonNull TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState value) {
        final boolean connected;
        if (Build.VERSION.SDK_INT < 24) {
            // Logged each time a state is checked on these older versions.
            Logger.get().debug(TAG,
                    "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            connected = !value.isConnected;
        } else {
            // Despite its name, connected holds the blocked flag. A connected roaming network
            // gives true and blocks the work; a connected network that is not roaming gives false
            // and lets it run.
            connected = !(value.isConnected && value.isNotRoaming);
        }
        return connected;
    }
}
