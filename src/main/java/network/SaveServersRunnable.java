/*
 * Posted to the main thread with the reload activity and the parsed list. The list is written
 * through the activity's database helper, then home is started and the reload activity is
 * finished, which removes it from the back stack.
 */
package network;

import android.content.Intent;

import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.ReloadMyanmarVpnServers;

import java.util.ArrayList;

import model.VpnServer;

/**
 * Runs on the main thread after the server list download: a non-empty list replaces the stored
 * servers, then the home screen opens.
 */
public final class SaveServersRunnable implements Runnable {
    public final ReloadMyanmarVpnServers activity;
    public final ArrayList<VpnServer> servers;

    public SaveServersRunnable(ReloadMyanmarVpnServers activity, ArrayList<VpnServer> servers) {
        this.activity = activity;
        this.servers = servers;
    }

    @Override
    public void run() {
        // An empty list, e.g. when every line was skipped, keeps the previously stored servers
        // instead of clearing them.
        if (!servers.isEmpty()) {
            activity.dbHelper.saveServers(servers);
        }
        activity.startActivity(new Intent(activity, HomeMyanmarVpnActivity.class));
        activity.finish();
    }
}
