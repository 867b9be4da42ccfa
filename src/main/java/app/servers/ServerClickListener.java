/*
 * Handles a click on a server row by passing that row's VPN server to the adapter's server click
 * listener.
 */
package app.servers;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import model.VpnServer;

public final class ServerClickListener implements View.OnClickListener {
    public final ServerListAdapter adapter;
    public final VpnServer server;

    public ServerClickListener(ServerListAdapter adapter, int position, VpnServer server) {
        this.adapter = adapter;
        this.server = server;
    }

    @Override
    public final void onClick(View view) {
        ServerListAdapter adapter = this.adapter;
        VpnServer server = this.server;
        // These checks throw a NullPointerException if the adapter or server is null, before the
        // listener is called.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(server, "$server");
        // The listener is read from the adapter at click time, not when the row was bound.
        adapter.listener.onServerClick(server);
    }
}
