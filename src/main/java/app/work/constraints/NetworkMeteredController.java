/*
 * Matches WorkSpecs that require a METERED network and blocks them unless the tracked network is
 * connected and metered; before API 26 only connectivity is checked.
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

public final class NetworkMeteredController extends ConstraintController<NetworkState> {
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(@NonNull Context context,
                                    @NonNull TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean matchesConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState value) {
        final boolean connected;
        if (Build.VERSION.SDK_INT < 26) {
            // This debug log is written on every check below API 26.
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            connected = !value.isConnected;
        } else {
            // The local named connected holds the blocked result. A network that is connected and
            // metered gives false, so the work may run; one that is connected but unmetered gives
            // true and keeps the work waiting.
            connected = !(value.isConnected && value.isMetered);
        }
        return connected;
    }
}
