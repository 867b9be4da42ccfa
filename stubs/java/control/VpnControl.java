// Stand-in for the OpenVPN engine's control handles: the running engine's manager and its worker thread.
package control;

import de.blinkt.openvpn.core.OpenVPNService;

public final class VpnControl {

    public static final OpenVPNService.Manager vpnManager = new OpenVPNService.Manager();
    public static final OpenVPNService.Worker vpnThread = new OpenVPNService.Worker();

    private VpnControl() {
    }
}
