/*
 * Robolectric tests that drive HomeMyanmarVpnActivity through an ActivityController and check what
 * its views show and which screens it starts. setUp resets the static AppState fields and
 * OpenVPNService.status, which outlive a single test, and stores two servers, so it must run
 * before start() builds and resumes the screen. The helpers read a TextView's text, pop the next
 * started intent, and send a "connectionState" local broadcast, then drain the main looper so the
 * receiver has run before any assertion. Timed flows such as the interstitial move the looper
 * clock forward with idleFor instead of sleeping.
 */
package com.peltavan.myanmarvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.peltavan.myanmarvpn.R;

import config.AppState;
import database.DatabaseHelper;
import de.blinkt.openvpn.core.OpenVPNService;
import model.VpnServer;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeMyanmarVpnActivity> controller;
    private HomeMyanmarVpnActivity home;

    @Before
    public void setUp() {
        // Empty ad unit ids keep every test free of ads unless it sets one itself; the web URL and
        // publisher name are the values the privacy and more-apps items are expected to open.
        AppState s = AppState.instance;
        s.selectedServer = null;
        s.nativeAdUnitId = "";
        s.interstitialAdUnitId = "";
        s.bannerAdUnitId = "";
        s.webUrl = "https://example.com/p";
        s.publisherName = "Pub";
        OpenVPNService.status = "";
        // The stored order matters: with no selected server the card shows the first row, Yangon,
        // whose 5242880 bytes (5 × 1024 × 1024) read as 5 MB/s.
        DatabaseHelper.getInstance(app).saveServers(List.of(new VpnServer("Yangon", "MM", "Myanmar", 32, 5242880, "c"),
                new VpnServer("Tokyo", "JP", "Japan", 78, 1, "c")));
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so the views are already
        // filled when a test reads them.
        controller = Robolectric.buildActivity(HomeMyanmarVpnActivity.class).setup();
        home = controller.get();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // Each call removes the intent it returns and gives null when none is queued, so the
        // drawer test reads exactly one intent per click.
        return shadowOf(home).getNextStartedActivity();
    }

    private void broadcast(String state, long time, long in, long out, long byteIn, long byteOut) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("connectionState").putExtra("state", state)
                .putExtra("mTimeLeftInMillis", time).putExtra("in", in).putExtra("out", out)
                .putExtra("byteIn", byteIn).putExtra("byteOut", byteOut));
        // Local broadcasts are delivered through the main looper, so without this idle the views
        // would still show the old values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String speedOf(long speed) {
        AppState.instance.selectedServer = new VpnServer("S", "SG", "Singapore", 5, speed, "c");
        // Pausing and resuming makes the screen redraw the server card from the newly selected
        // server, as the card test also relies on.
        controller.pause().resume();
        return text(R.id.txtSpeed);
    }

    @Test
    public void serverCardShowsDefaultThenSelectedServer() {
        start();
        // No server is selected yet, so the card shows Yangon: code and country joined by " - ",
        // ping 32 as 32ms, speed 5 MB/s.
        assertEquals("MM - Myanmar 32ms 5 MB/s", text(R.id.txtCountry) + " " + text(R.id.txtPing) + " " + text(R.id.txtSpeed));
        AppState.instance.selectedServer = new VpnServer("Tokyo", "JP", "Japan", 78, 1, "c");
        controller.pause().resume();
        assertEquals("JP - Japan 78ms", text(R.id.txtCountry) + " " + text(R.id.txtPing));
    }

    @Test
    public void timerFromPrefsAndIdleStatusDashes() {
        start();
        // Before any broadcast the timer reads one hour and the status and four traffic fields
        // show two dashes.
        assertEquals("01 : 00 : 00", text(R.id.txtTime));
        for (int id : new int[] {R.id.txtStatus, R.id.downloadSpeed, R.id.uploadSpeed, R.id.txtTotalDownload, R.id.txtTotalUpload}) {
            assertEquals("--", text(id));
        }
    }

    @Test
    public void connectionStateBroadcastUpdatesViews() {
        start();
        // The expected strings fix the scaling: 3725000 ms is 1 h 2 min 5 s; speeds come out as
        // four times the value in bits, 400000 → 1.6 Mbit/s and 2000 → 8.0 kbit/s; totals as eight
        // times the byte count in steps of 1000, 1500000 → 12.0 MB and 125 → 1.0 kB.
        broadcast("CONNECTED", 3725000, 400000, 2000, 1500000, 125);
        assertEquals("Connected|01 : 02 : 05|1.6 Mbit/s|8.0 kbit/s|12.0 MB|1.0 kB", String.join("|", text(R.id.txtStatus),
                text(R.id.txtTime), text(R.id.downloadSpeed), text(R.id.uploadSpeed), text(R.id.txtTotalDownload), text(R.id.txtTotalUpload)));
        // A DISCONNECTED broadcast is expected to clear a leftover engine status such as "WAIT"
        // back to the empty string.
        OpenVPNService.status = "WAIT";
        broadcast("DISCONNECTED", 0, 0, 0, 0, 0);
        assertEquals("Disconnected!", text(R.id.txtStatus));
        assertEquals("", OpenVPNService.status);
    }

    @Test
    public void formattingEdges() {
        start();
        // Zeros print as 0.0 bit/s and 0.0 B, and 10^12 bytes out gives 8 × 10^12, shown as 8000.0
        // GB, so GB is the largest unit for totals.
        broadcast("CONNECTED", 0, 0, 0, 0, 1000000000000L);
        assertEquals("0.0 bit/s|0.0 B|8000.0 GB", text(R.id.downloadSpeed) + "|" + text(R.id.txtTotalDownload) + "|" + text(R.id.txtTotalUpload));
        // The card's speed uses steps of 1024: exactly 2^30 bytes still reads 1024 MB/s, 3 × 2^29
        // (1.5 × 2^30) reads 1.5 GB/s, and 1023 bytes rounds down to 0 KB/s.
        assertEquals("1024 MB/s", speedOf(1L << 30));
        assertEquals("1.5 GB/s", speedOf(3L << 29));
        assertEquals("0 KB/s", speedOf(1023));
    }

    @Test
    public void drawerOpensAndEachItemClosesIt() {
        start();
        int[] items = {R.id.llRefreshServer, R.id.llCopyRight, R.id.llPrivacy, R.id.llRateUS, R.id.llShare, R.id.llMoreApps};
        Intent[] opened = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            // The menu button reopens the drawer before each item, since every item click is
            // expected to close it.
            home.findViewById(R.id.ivMenu).performClick();
            assertTrue(home.drawerLayout.isDrawerOpen());
            home.findViewById(items[i]).performClick();
            assertFalse(home.drawerLayout.isDrawerOpen());
            opened[i] = started();
        }
        assertEquals(ReloadMyanmarVpnServers.class.getName(), opened[0].getComponent().getClassName());
        // Refresh restarts the reload screen as a new task that clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened[0].getFlags());
        assertNull(opened[1]);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.txtOK).isShown());
        assertEquals("https://example.com/p", opened[2].getDataString());
        assertEquals("market://details?id=com.peltavan.myanmarvpn", opened[3].getDataString());
        // Share is wrapped in a chooser, so the message text sits in the inner intent under
        // EXTRA_INTENT.
        Intent share = opened[4].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, opened[4].getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download Myanmar VPN App at:"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.peltavan.myanmarvpn"));
        assertEquals("market://search?q=pub:Pub", opened[5].getDataString());
    }

    @Test
    public void disclaimerShowsUntilAccepted() {
        start();
        // On a first run start() shows the disclaimer dialog.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        disclaimer.findViewById(R.id.txtOK).performClick();
        assertFalse(disclaimer.isShowing());
        // Accepting stores isDone=true in the "Disclaimer" preferences; the second activity built
        // next shows no dialog, so the count of dialogs shown in this test stays at one.
        assertTrue(app.getSharedPreferences("Disclaimer", 0).getBoolean("isDone", false));
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void connectShowsReadyInterstitialThenOpensConnection() {
        AppState.instance.interstitialAdUnitId = "i1";
        start();
        // One second of looper time lets the interstitial with unit id "i1" report ready before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MaxInterstitialAd ad = home.interstitialAd;
        assertTrue(ad.isReady());
        home.findViewById(R.id.ivConnect).performClick();
        // The connection screen is expected exactly 2000 ms after the click: nothing is started at
        // 1900 ms, and the intent appears 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent connect = started();
        assertEquals(ConnectionMyanmarVpnActivity.class.getName(), connect.getComponent().getClassName());
        // The intent carries the first stored server under "vpnServerItem", since none was
        // selected.
        assertEquals("Yangon", connect.<VpnServer>getParcelableExtra("vpnServerItem").serverName);
        // After showing, the screen holds a new interstitial object rather than the one it showed.
        assertNotSame(ad, home.interstitialAd);
    }

    @Test
    public void connectWithoutAdOpensConnectionAtOnce() {
        start();
        // With no interstitial unit id the click still leads to the connection screen for Yangon
        // within two seconds of looper time.
        home.findViewById(R.id.ivConnect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Yangon", started().<VpnServer>getParcelableExtra("vpnServerItem").serverName);
    }

    @Test
    public void backShowsExitDialogWithAdRateAndExit() {
        AppState.instance.nativeAdUnitId = "n1";
        start();
        // With native unit id "n1" the back press shows an exit dialog whose ad container holds a
        // MaxNativeAdView as its first child.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(((ViewGroup) exit.findViewById(R.id.nativeAdContainer)).getChildAt(0) instanceof MaxNativeAdView);
        // Rate us dismisses the exit dialog and opens the store page for this package.
        exit.findViewById(R.id.tvRateUs).performClick();
        assertFalse(exit.isShowing());
        assertEquals("market://details?id=com.peltavan.myanmarvpn", started().getDataString());
        home.onBackPressed();
        exit.findViewById(R.id.tvExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cardsOpenServerListAndReward() {
        start();
        home.findViewById(R.id.contoryContainer).performClick();
        assertEquals(SelectServerMyanmarVpnActivity.class.getName(), started().getComponent().getClassName());
        home.findViewById(R.id.rewardTimeContainer).performClick();
        assertEquals(RewardMyanmarVpnActivity.class.getName(), started().getComponent().getClassName());
    }
}
