// Stand-in for androidx.work's NetworkStateTracker: follows the default network through ConnectivityManager.
package androidx.work.impl.constraints.trackers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.constraints.NetworkState;

public final class NetworkStateTracker extends ConstraintTracker<NetworkState> {
    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            setState(read(capabilities));
        }

        @Override
        public void onLost(Network network) {
            // The state is set to disconnected at once, while the real tracker reads the active
            // network again on loss, and that may already be another network.
            setState(read(null));
        }
    };

    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public NetworkState getInitialState() {
        return read(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()));
    }

    @Override
    public void startTracking() {
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    public void stopTracking() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    private static NetworkState read(NetworkCapabilities caps) {
        boolean connected = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        return new NetworkState(connected,
                connected && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                caps == null || !(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                        || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED)),
                caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING));
    }
}
