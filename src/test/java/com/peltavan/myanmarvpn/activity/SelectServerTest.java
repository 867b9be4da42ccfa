/*
 * Robolectric tests of SelectServerMyanmarVpnActivity: the server list built from rows saved
 * through DatabaseHelper, native-ad rows placed between servers, the country filter popup,
 * interstitial pacing on server clicks, and stopping a running VPN before the connection screen
 * opens. open() saves the servers, builds and resumes the screen and drains the main looper, so
 * the list is filled before a test reads it. rows() condenses the list into one letter per row, so
 * whole layouts compare as short strings. reset and stop put back the static AppState fields and
 * engine status that the tests change.
 */
package com.peltavan.myanmarvpn.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.servers.ServerListAdapter;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.peltavan.myanmarvpn.R;

import config.AppState;
import control.VpnControl;
import database.DatabaseHelper;
import de.blinkt.openvpn.core.OpenVPNService;
import launcher.VpnLauncher;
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

@RunWith(RobolectricTestRunner.class)
public class SelectServerTest {
    /**
     * 1024 × 1024 = 1,048,576, so 150 * MB reads as 150 MB/s.
     */
    static final long MB = 1024 * 1024;

    @Before
    public void reset() {
        AppState s = AppState.instance;
        s.nativeAdUnitId = s.interstitialAdUnitId = s.bannerAdUnitId = "";
        // A frequency of 1 is the baseline; only the interstitial test raises it to 3.
        s.interstitialFrequency = 1;
        s.selectedServer = null;
        OpenVPNService.status = "";
    }

    @After
    public void stop() {
        VpnControl.vpnManager.stopVpn();
        OpenVPNService.status = "";
    }

    static VpnServer sv(String name, String cc, String country, long speed) {
        // The ping is ten times the name length, e.g. "Yangon" → 60ms and "Tokyo" → 50ms, and the
        // config points at port 9 on the loopback address.
        return new VpnServer(name, cc, country, name.length() * 10, speed, "remote 127.0.0.1 9");
    }

    static SelectServerMyanmarVpnActivity open(VpnServer... list) {
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).saveServers(List.of(list));
        SelectServerMyanmarVpnActivity a = Robolectric.buildActivity(SelectServerMyanmarVpnActivity.class).setup().get();
        // Draining the looper lets anything the screen posted during setup run before the list is
        // read.
        idle();
        return a;
    }

    static SelectServerMyanmarVpnActivity five() {
        return open(sv("Yangon", "MM", "Myanmar", 150 * MB), sv("Tokyo", "JP", "Japan", 60 * MB),
                sv("Mandalay", "MM", "Myanmar", 10 * MB), sv("Changi", "SG", "Singapore", 2048 * MB),
                sv("Jurong", "SG", "Singapore", 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // One letter per row: A for an ad row, else the first letter of the server name.
    static String rows(ViewGroup list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // txtCountry reads like "MM - Yangon"; the five-character "MM - " prefix puts the
            // name's first letter at index 5.
            b.append(row.getId() == R.id.nativeAdContainer ? "A" : text(row, R.id.txtCountry).substring(5, 6));
        }
        return b.toString();
    }

    static void click(ViewGroup list, int row) {
        // The click listener sits on the row's parent view, not on the row itself.
        list.getChildAt(row).findViewById(R.id.parent).performClick();
        idle();
    }

    static String opened(SelectServerMyanmarVpnActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ConnectionMyanmarVpnActivity.class.getName(), i.getComponent().getClassName());
        VpnServer v = i.getParcelableExtra("vpnServerItem");
        // The extra must be the very object stored as the selected server, not an equal copy.
        assertSame(v, AppState.instance.selectedServer);
        return v.serverName;
    }

    @Test
    public void listShowsEveryStoredServerWithAnAdRowAfterTheThird() {
        AppState.instance.nativeAdUnitId = "native";
        SelectServerMyanmarVpnActivity a = five();
        ViewGroup list = a.serverListView;
        // Servers keep their saved order and one ad row follows the third: Y, T, M, ad, C, J.
        assertEquals("YTMACJ", rows(list));
        String[][] want = {{"MM - Yangon", "60ms", "150 MB/s"}, {"JP - Tokyo", "50ms", "60 MB/s"},
                {"MM - Mandalay", "80ms", "10 MB/s"}, null, {"SG - Changi", "60ms", "2 GB/s"}, {"SG - Jurong", "60ms", "0 KB/s"}};
        // Icons follow speed: 150 and 2048 MB/s show signal_full, 60 MB/s signal_low, 10 and 0
        // signal_week; the ad row's 0 is never read.
        int[] signal = {R.drawable.signal_full, R.drawable.signal_low, R.drawable.signal_week, 0, R.drawable.signal_full, R.drawable.signal_week};
        for (int i = 0; i < 6; i++) {
            View row = list.getChildAt(i);
            if (want[i] == null) {
                assertTrue(((FrameLayout) row).getChildAt(0) instanceof MaxNativeAdView);
                continue;
            }
            assertEquals(want[i][0], text(row, R.id.txtCountry));
            assertEquals(want[i][1], text(row, R.id.txtPing));
            assertEquals(want[i][2], text(row, R.id.txtSpeed));
            ImageView img = row.findViewById(R.id.ivSignal);
            assertEquals(signal[i], shadowOf(img.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void reboundAdRowDropsItsEarlierLoad() {
        AppState.instance.nativeAdUnitId = "native";
        SelectServerMyanmarVpnActivity a = five();
        // A holder of view type 1, the ad type going by the cast, is bound twice to position 3
        // with a container that counts added views.
        ServerListAdapter.AdViewHolder h = (ServerListAdapter.AdViewHolder) a.serverListAdapter.onCreateViewHolder(a.serverListView, 1);
        // An array lets the anonymous class below change the count.
        int[] ads = {0};
        h.adContainer = new FrameLayout(a) {
            @Override
            public void addView(View child) {
                ads[0]++;
                super.addView(child);
            }
        };
        a.serverListAdapter.onBindViewHolder(h, 3);
        a.serverListAdapter.onBindViewHolder(h, 3);
        idle();
        // Only one ad view is expected, so the load started by the first bind must be dropped when
        // the holder is rebound.
        assertEquals(1, ads[0]);
    }

    @Test
    public void failedCountryQueryShowsAnEmptyList() {
        SelectServerMyanmarVpnActivity a = five();
        // The popup's entries already exist when the table is dropped, so only the filter query
        // fails.
        a.countryContainer.performClick();
        a.dbHelper.getWritableDatabase().execSQL("DROP TABLE server");
        click((ViewGroup) a.popupWindow.getContentView(), 2);
        assertEquals("MM - Myanmar", a.txtSelectCountry.getText().toString());
        // A failed query still sets the label to the chosen country and leaves an empty list
        // rather than the old rows.
        assertEquals("", rows(a.serverListView));
    }

    @Test
    public void adSlotsForTwentyServersAndNoneLast() {
        List<VpnServer> l = new ArrayList<>();
        for (char c = 'a'; c < 'a' + 20; c++) {
            // Single-letter names make rows() print the names themselves, a to t.
            l.add(sv(c + "", "MM", "Myanmar", MB));
        }
        SelectServerMyanmarVpnActivity a = open(l.subList(0, 15).toArray(new VpnServer[0]));
        // Ad rows are inserted even with no native unit id, after the 3rd server and after the
        // 15th, but not when the 15th is the last row.
        assertEquals("abcAdefghijklmno", rows(a.serverListView));
        a = open(l.toArray(new VpnServer[0]));
        // With 20 servers the second ad row appears after o, the 15th server, and none after t.
        assertEquals("abcAdefghijklmnoApqrst", rows(a.serverListView));
    }

    @Test
    public void countryPopupFiltersAndNoneShowsAllAgain() {
        SelectServerMyanmarVpnActivity a = five();
        a.countryContainer.performClick();
        assertTrue(a.popupWindow.isShowing());
        ViewGroup popup = (ViewGroup) a.popupWindow.getContentView();
        // The popup lists "None" then each country once, in alphabetical order, though Myanmar and
        // Singapore each have two servers.
        String[] want = {"None", "JP - Japan", "MM - Myanmar", "SG - Singapore"};
        assertEquals(want.length, popup.getChildCount());
        for (int i = 0; i < want.length; i++) {
            assertEquals(want[i], text(popup.getChildAt(i), R.id.txtCountry));
        }
        click(popup, 2);
        assertFalse(a.popupWindow.isShowing());
        assertEquals("MM - Myanmar", a.txtSelectCountry.getText().toString());
        // Filtering to Myanmar leaves Yangon and Mandalay and no ad row, since two servers never
        // reach the third place.
        assertEquals("YM", rows(a.serverListView));

        a.countryContainer.performClick();
        // Choosing None restores the placeholder label and the full list with its ad row.
        click((ViewGroup) a.popupWindow.getContentView(), 0);
        assertEquals("Select Country", a.txtSelectCountry.getText().toString());
        assertEquals("YTMACJ", rows(a.serverListView));
    }

    @Test
    public void serverClickShowsAnInterstitialOnTheFirstAndEveryNthClick() {
        // With frequency 3 the ad path is taken on the 1st click and then every 3rd, here the 1st
        // and 4th.
        AppState.instance.interstitialFrequency = 3;
        AppState.instance.interstitialAdUnitId = "inter";
        SelectServerMyanmarVpnActivity a = five();
        ViewGroup list = a.serverListView;
        // While the ad is up nothing starts; the connection screen opens one second of looper time
        // later.
        click(list, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Yangon", opened(a));
        click(list, 1);
        assertEquals("Tokyo", opened(a));
        click(list, 2);
        assertEquals("Mandalay", opened(a));
        // A failed load opens the screen as well.
        AppState.instance.interstitialAdUnitId = "";
        // Row 4 is Changi because row 3 is the ad row; this 4th click takes the ad path again.
        click(list, 4);
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Changi", opened(a));
    }

    @Test
    public void serverClickStopsARunningVpnFirst() throws Exception {
        // Port 0 picks a free port on the loopback address with a backlog of one; the engine is
        // expected to connect to it as its remote.
        try (ServerSocket remote = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Application app = RuntimeEnvironment.getApplication();
            // The engine gets a one-minute budget before it is started.
            OpenVPNService.setTimeLeft(60000);
            VpnLauncher.startVpn(app, "remote 127.0.0.1 " + remote.getLocalPort(), "t");
            // Under Robolectric startService only records the intent, so the service is built from
            // that intent and started here.
            Robolectric.buildService(OpenVPNService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            Socket peer = remote.accept();
            // Up to 100 rounds of 50 ms, about five seconds, are allowed for the engine to report
            // CONNECTED, with the looper drained each round.
            for (int i = 0; i < 100 && !"CONNECTED".equals(OpenVPNService.status); i++) {
                idle();
                Thread.sleep(50);
            }
            assertEquals("CONNECTED", OpenVPNService.status);
            SelectServerMyanmarVpnActivity a = five();
            click(a.serverListView, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Yangon", opened(a));
            // Picking a server is expected to disconnect first: the status becomes DISCONNECTED,
            // the screen's flag drops, and the remote side reads end of stream within three
            // seconds, so the engine closed its socket.
            assertEquals("DISCONNECTED", OpenVPNService.status);
            assertFalse(a.isVpnConnected);
            peer.setSoTimeout(3000);
            assertEquals(-1, peer.getInputStream().read());
        }
    }

    @Test
    public void backArrowFinishes() {
        SelectServerMyanmarVpnActivity a = open(sv("Yangon", "MM", "Myanmar", MB));
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
    }
}
