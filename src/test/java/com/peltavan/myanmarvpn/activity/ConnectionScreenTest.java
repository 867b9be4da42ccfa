/*
 * Drives ConnectionMyanmarVpnActivity and the real OpenVPNService against a loopback listening
 * socket named in the server config. The activity only requests the service start, engine() runs
 * it, and every state the engine reports arrives as a local connectionState broadcast collected in
 * sent. Tests then check the state sequence, the screen's texts and button visibility, and the
 * time budget kept in the Time preferences. They use idleFor to advance the looper clock without
 * real waiting.
 */
package com.peltavan.myanmarvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import config.AppState;
import control.VpnControl;
import database.DatabaseHelper;
import de.blinkt.openvpn.core.OpenVPNService;
import model.VpnServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class ConnectionScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every connectionState broadcast in arrival order, which await and last read from.
     */
    private final List<Intent> sent = new ArrayList<>();
    /**
     * Remote endpoint for the engine: accept() proves a connection was made, and closing it makes
     * connecting fail.
     */
    private ServerSocket remote;
    private String cfg;

    @Before
    public void setUp() throws Exception {
        AppState.instance.nativeAdUnitId = "";
        AppState.instance.bannerAdUnitId = "";
        ShadowVpnService.setPrepareResult(null); // consent already given
        // OpenVPNService.status is static and shared between tests, so it is reset here and again
        // in tearDown.
        OpenVPNService.status = "";
        remote = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // accept() gives up after 5 seconds instead of hanging a test.
        remote.setSoTimeout(5000);
        // Minimal client config whose remote line points at the local socket.
        cfg = "client\nremote 127.0.0.1 " + remote.getLocalPort() + "\n";
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                sent.add(i);
            }
        }, new IntentFilter("connectionState"));
    }

    @After
    public void tearDown() throws Exception {
        // Stops any tunnel a test left running.
        VpnControl.vpnManager.stopVpn();
        OpenVPNService.status = "";
        remote.close();
    }

    /**
     * The server reaches the activity as the vpnServerItem extra, and setup() takes the activity
     * through create, start and resume.
     */
    private ActivityController<ConnectionMyanmarVpnActivity> build(String config) {
        VpnServer s = new VpnServer("Test", "MM", "Myanmar", 20, 100, config);
        Intent i = new Intent(app, ConnectionMyanmarVpnActivity.class).putExtra("vpnServerItem", s);
        return Robolectric.buildActivity(ConnectionMyanmarVpnActivity.class, i).setup();
    }

    private ConnectionMyanmarVpnActivity open(String config) {
        return build(config).get();
    }

    private SharedPreferences time() {
        // Mode 0 is MODE_PRIVATE, the same file the app keeps its budget in.
        return app.getSharedPreferences("Time", 0);
    }

    /** Runs the service the app started, as Android would. */
    private Intent engine() {
        // Robolectric only records the start request, and the returned intent lets tests check its
        // config and name extras.
        Intent i = shadowOf(app).getNextStartedService();
        Robolectric.buildService(OpenVPNService.class, i).create().startCommand(0, 1);
        return i;
    }

    /**
     * Checks all broadcasts received so far, not only new ones, for up to 100 rounds of 50 ms, and
     * the failure message lists every state seen.
     */
    private Intent await(String state) throws InterruptedException {
        for (int n = 0; n < 100; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i : sent) {
                if (state.equals(i.getStringExtra("state"))) {
                    return i;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + state + " in " + states());
    }

    private List<String> states() {
        List<String> l = new ArrayList<>();
        sent.forEach(i -> l.add(i.getStringExtra("state")));
        return l;
    }

    private Intent last() {
        return sent.get(sent.size() - 1);
    }

    /**
     * Advances the main looper clock, running delayed posts, without sleeping.
     */
    private static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Disconnect and go-home are expected to share one visibility, while reconnect has its own.
     */
    private static void shows(ConnectionMyanmarVpnActivity a, String text, int disconnect, int reconnect) {
        assertEquals(text, a.message1View.getText().toString());
        assertEquals(disconnect, a.disconnectView.getVisibility());
        assertEquals(disconnect, a.goHomeView.getVisibility());
        assertEquals(reconnect, a.reconnectView.getVisibility());
    }

    private ConnectionMyanmarVpnActivity connected() throws Exception {
        ConnectionMyanmarVpnActivity a = open(cfg);
        engine();
        await("CONNECTED");
        return a;
    }

    @Test
    public void openingStartsVpnWithTheBudgetOrAnHour() throws Exception {
        // A zero budget is replaced by an hour, 3600000 ms, both in the WAIT broadcast and in
        // storage.
        time().edit().putLong("mTimeLeftInMillis", 0).commit();
        ConnectionMyanmarVpnActivity a = open(cfg);
        assertEquals("Establishing your connection....", a.message1View.getText().toString());
        Intent started = engine();
        assertEquals(cfg, started.getStringExtra("config"));
        assertEquals("Test", started.getStringExtra("name"));
        assertEquals(3600000, await("WAIT").getLongExtra("mTimeLeftInMillis", 0));
        assertEquals(3600000, time().getLong("mTimeLeftInMillis", 0));
    }

    @Test
    public void consentAskedFirstAndDenialToasts() {
        Intent consent = new Intent("consent");
        // A non-null prepare result means consent is still needed, so no service may start until
        // it is answered.
        ShadowVpnService.setPrepareResult(consent);
        ConnectionMyanmarVpnActivity a = open(cfg);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("consent", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Cancelling toasts and starts nothing, and only RESULT_OK starts the service.
        shadowOf(a).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Deny !! ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(a).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(cfg, shadowOf(app).getNextStartedService().getStringExtra("config"));
    }

    @Test
    public void consentGrantedKeepsTheStartedConnectionOnResume() {
        Intent consent = new Intent("consent");
        ShadowVpnService.setPrepareResult(consent);
        ActivityController<ConnectionMyanmarVpnActivity> c = build(cfg);
        // The result arrives while the activity is paused; after resume the screen still shows the
        // starting state, with both button groups hidden and connected set.
        ConnectionMyanmarVpnActivity a = c.pause().get();
        shadowOf(a).receiveResult(consent, Activity.RESULT_OK, null);
        c.resume();
        shows(a, "Establishing your connection....", View.GONE, View.GONE);
        assertTrue(a.connected);
    }

    @Test
    public void offlineToastsAndStartsNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(cfg);
        assertEquals("you have no internet connection !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void engineReachesRemoteAndScreenShowsConnected() throws Exception {
        time().edit().putLong("mTimeLeftInMillis", 60000).commit();
        ConnectionMyanmarVpnActivity a = connected();
        // The engine really opened a TCP connection to the remote.
        assertNotNull(remote.accept());
        // Exactly these states arrive, in this order, with nothing before WAIT.
        assertEquals(List.of("WAIT", "AUTH", "CONNECTED"), states());
        for (String k : new String[] {"in", "out", "byteIn", "byteOut"}) {
            assertTrue(k, last().hasExtra(k));
        }
        // The stored 60000 ms budget is passed through unchanged.
        assertEquals(60000, last().getLongExtra("mTimeLeftInMillis", 0));
        assertEquals("CONNECTED", OpenVPNService.getStatus());
        shows(a, "Hurry! Connetion Established", View.VISIBLE, View.GONE);
    }

    @Test
    public void unreachableRemoteShowsFailure() throws Exception {
        // Nothing listens any more, so the engine's connect fails and it reports DISCONNECTED.
        remote.close();
        ConnectionMyanmarVpnActivity a = open(cfg);
        engine();
        await("DISCONNECTED");
        shows(a, "Woops! Connection failed", View.GONE, View.VISIBLE);
        assertEquals("", OpenVPNService.status);
    }

    @Test
    public void noProcessReloadsServerFromDatabaseAndStartsAgain() throws Exception {
        // Differs from cfg only by a comment line, so the restarted service's config shows which
        // server was used.
        String other = "client\nremote 127.0.0.1 " + remote.getLocalPort() + "\n# stored\n";
        DatabaseHelper.getInstance(app).saveServers(List.of(new VpnServer("Stored", "MM", "Myanmar", 10, 5, other)));
        connected();
        // Dropping the accepted connection ends the engine's session, which is reported as
        // NOPROCESS, and the activity then loads the stored server and starts the service again
        // with it.
        remote.accept().close();
        await("NOPROCESS");
        assertEquals("Stored", AppState.instance.currentServer.serverName);
        Intent again = engine();
        assertEquals(other, again.getStringExtra("config"));
        assertEquals("Stored", again.getStringExtra("name"));
    }

    @Test
    public void disconnectStopsAndReconnectStartsAgain() throws Exception {
        ConnectionMyanmarVpnActivity a = connected();
        Socket s = remote.accept();
        a.disconnectView.performClick();
        await("DISCONNECTED");
        // read returning -1 means the engine closed its side of the socket.
        assertEquals(-1, s.getInputStream().read());
        shows(a, "Woops! Connection failed", View.GONE, View.VISIBLE);
        a.reconnectView.performClick();
        assertEquals(cfg, shadowOf(app).getNextStartedService().getStringExtra("config"));
        assertEquals("Establishing your connection....", a.message1View.getText().toString());
    }

    @Test
    public void goHomeAndBackArrowFinish() {
        ConnectionMyanmarVpnActivity a = open(cfg);
        a.goHomeView.performClick();
        assertTrue(a.isFinishing());
        ConnectionMyanmarVpnActivity b = open(cfg);
        b.findViewById(com.peltavan.myanmarvpn.R.id.ivBack).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void budgetCountsDownOnlyWhileConnected() throws Exception {
        time().edit().putLong("mTimeLeftInMillis", 10000).commit();
        ConnectionMyanmarVpnActivity a = connected();
        // Two seconds connected take 10000 down to 8000, both in storage and in the latest
        // broadcast.
        tick(2000);
        assertEquals(8000, time().getLong("mTimeLeftInMillis", 0));
        assertEquals(8000, last().getLongExtra("mTimeLeftInMillis", 0));
        a.disconnectView.performClick();
        await("DISCONNECTED");
        // Five more seconds after disconnecting must not lower the stored budget.
        tick(5000);
        assertEquals(8000, time().getLong("mTimeLeftInMillis", 0));
    }

    @Test
    public void budgetRunningOutDisconnects() throws Exception {
        // 1500 ms runs out within the 2000 ms tick, so the budget ends at 0 rather than -500 and
        // the tunnel is torn down.
        time().edit().putLong("mTimeLeftInMillis", 1500).commit();
        ConnectionMyanmarVpnActivity a = connected();
        Socket s = remote.accept();
        tick(2000);
        await("DISCONNECTED");
        assertEquals(0, time().getLong("mTimeLeftInMillis", -1));
        assertEquals(0, last().getLongExtra("mTimeLeftInMillis", -1));
        assertEquals(-1, s.getInputStream().read());
        shows(a, "Woops! Connection failed", View.GONE, View.VISIBLE);
    }
}
