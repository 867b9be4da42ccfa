// Stand-in for the OpenVPN engine's launcher: starts OpenVPNService with the config text and the profile name.
package launcher;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.IOException;

public final class VpnLauncher {

    private VpnLauncher() {
    }

    public static void startVpn(Context context, String config, String name) throws IOException, RemoteException {
        if (config == null || config.isEmpty()) {
            throw new IOException("empty VPN config");
        }
        context.startService(new Intent(context, OpenVPNService.class).putExtra("config", config).putExtra("name", name));
    }
}
