package com.applovin.exoplayer2.b;

import android.content.Intent;

import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.ReloadMyanmarVpnServers;

import java.util.ArrayList;

import model.VpnServer;

/**
 * Runs on the main thread after the server list download: a non-empty list replaces the stored
 * servers, then the home screen opens.
 */
public final class e0_2 implements Runnable {
    public final int id;
    public final ReloadMyanmarVpnServers activity;
    public final ArrayList<VpnServer> servers;

    public e0_2(int id, ReloadMyanmarVpnServers activity, ArrayList<VpnServer> servers) {
        this.id = id;
        this.activity = activity;
        this.servers = servers;
    }

    @Override
    public void run() {
        if (!servers.isEmpty()) {
            activity.dbHelper.saveServers(servers);
        }
        activity.startActivity(new Intent(activity, HomeMyanmarVpnActivity.class));
        activity.finish();
    }
}
