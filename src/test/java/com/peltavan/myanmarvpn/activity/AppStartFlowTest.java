/*
 * Runs the splash and server-reload screens against a local HttpServer whose responses each test
 * sets through fields. The app reads the settings URL from the myanmarvpn.backend property, and
 * the settings JSON points serverListUrl back at the same server, so one server answers both
 * steps. Tests pump the main looper in short sleeps until a dialog, toast, log line or started
 * activity appears, then check AppState, SharedPreferences or the server table.
 */
package com.peltavan.myanmarvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.onesignal.OneSignal;
import com.peltavan.myanmarvpn.R;
import com.sun.net.httpserver.HttpServer;

import config.AppState;
import database.DatabaseHelper;
import model.VpnServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartFlowTest {
    private HttpServer server;
    private String base;
    /**
     * These are written by the test thread and read by the server's handler thread, hence
     * volatile, and a null body makes the handler answer 404.
     */
    private volatile String settings;
    private volatile String servers;
    /**
     * Counts every request, so a test can prove that none was made.
     */
    private volatile int hits;
    private volatile int status = 200;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // AppState is a shared singleton, and clearing these fields keeps values from an earlier
        // test from leaking in.
        AppState.instance.serverListUrl = "";
        AppState.instance.webUrl = "";
        // Port 0 lets the OS choose a free port, which is read back below into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits++;
            // Only /settings gets the settings body, and every other path, including /servers,
            // gets servers.
            String body = ex.getRequestURI().getPath().equals("/settings") ? settings : servers;
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A response length of -1 tells HttpServer to send no body, so an empty string yields
            // the current status with no content, while null yields 404.
            ex.sendResponseHeaders(body == null ? 404 : status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("myanmarvpn.backend", base + "/settings");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("myanmarvpn.backend");
    }

    /**
     * Builds a settings document with the given update flag: "yes" makes the splash show the
     * update dialog, and "no" lets it move on to the reload screen.
     */
    private String settings(String success) {
        return "{\"success\":\"" + success + "\",\"updateapp\":{\"message\":\"New version\",\"app_bundle\":\"com.x.vpn\"},"
                + "\"nativeAdUnitId\":\"n1\",\"interstitialAdUnitId\":\"i1\",\"bannerAdUnitId\":\"b1\",\"interstitialFrequency\":4,"
                + "\"serverListUrl\":\"" + base + "/servers\",\"publisherName\":\"Pub\",\"webUrl\":\"https://example.com/p\"}";
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each round
     * so responses handed back from network threads get processed, and fails if the condition
     * never holds.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * peek waits without consuming the intent, and the final get removes it so later checks see
     * only newer starts.
     */
    private static Intent started(Activity activity) throws InterruptedException {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SplashMyanmarVpnActivity splash() {
        return Robolectric.buildActivity(SplashMyanmarVpnActivity.class).setup().get();
    }

    /**
     * Returns name|config pairs in insertion order.
     */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT server_name, vpn_config FROM server ORDER BY _id", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0) + "|" + c.getString(1));
            }
        }
        return names;
    }

    @Test
    public void applicationSetsUpSdks() throws Exception {
        // These hold as soon as the application exists, with no activity needed.
        assertEquals("max", AppLovinSdk.getInstance(app).getMediationProvider());
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
        assertEquals(app, OneSignal.appContext);
        // Idling runs any pending main-looper work before the check for the initialization log
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("zzzz").stream().anyMatch(l -> l.msg.equals("onSdkInitialized")));
    }

    @Test
    public void timeBudgetNonPositiveBecomesOneHourPositiveKept() {
        // Each pair is the stored budget and the expected budget after the splash opens: -5 and 0
        // become 3600000 ms, an hour, while 5000 is kept. The read default of 1 would expose a
        // removed key.
        for (long[] c : new long[][] {{-5, 3600000}, {0, 3600000}, {5000, 5000}}) {
            app.getSharedPreferences("Time", Context.MODE_PRIVATE).edit().putLong("mTimeLeftInMillis", c[0]).commit();
            splash();
            assertEquals(c[1], app.getSharedPreferences("Time", Context.MODE_PRIVATE).getLong("mTimeLeftInMillis", 1));
        }
    }

    @Test
    public void offlineShowsExitDialogAndOkEndsTask() {
        // With no active network, the splash must show the exit dialog without contacting the
        // server, so hits stays 0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashMyanmarVpnActivity splash = splash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertEquals(0, hits);
    }

    @Test
    public void onlineStoresSettingsAndOpensReload() throws Exception {
        settings = settings("no");
        Intent next = started(splash());
        assertEquals(ReloadMyanmarVpnServers.class.getName(), next.getComponent().getClassName());
        AppState s = AppState.instance;
        // All fields are joined into one string so a single comparison reports every mismatch at
        // once.
        assertEquals("n1 i1 b1 4 " + base + "/servers Pub https://example.com/p", String.join(" ", s.nativeAdUnitId,
                s.interstitialAdUnitId, s.bannerAdUnitId, "" + s.interstitialFrequency, s.serverListUrl, s.publisherName, s.webUrl));
    }

    /**
     * Shows the update dialog, checks that its message comes from updateapp.message, presses the
     * update button, and returns the splash for the caller's checks.
     */
    private SplashMyanmarVpnActivity clickUpdate() throws Exception {
        settings = settings("yes");
        SplashMyanmarVpnActivity splash = splash();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.subMsg)).getText().toString());
        dialog.findViewById(R.id.txtUpdate).performClick();
        assertFalse(dialog.isShowing());
        return splash;
    }

    @Test
    public void updateDialogButtonOpensMarket() throws Exception {
        SplashMyanmarVpnActivity splash = clickUpdate();
        // The market link is built from app_bundle.
        assertEquals("market://details?id=com.x.vpn", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateButtonFallsBackToOpenstore() throws Exception {
        String web = "https://play.google.com/store/apps/details?id=com.x.vpn";
        // Only the web store URL resolves, and checkActivities makes starting an unresolvable
        // intent fail, so the market link cannot open; the splash then opens the web URL and stays
        // open.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "b";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), info);
        shadowOf(app).checkActivities(true);
        SplashMyanmarVpnActivity splash = clickUpdate();
        assertEquals(web, shadowOf(splash).getNextStartedActivity().getDataString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void badResponseToastsAndFailedRequestIsLogged() throws Exception {
        // Unparsable JSON gives a toast, while a null body gives a 404 that is only logged and
        // starts nothing.
        settings = "not json";
        SplashMyanmarVpnActivity splash = splash();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
        settings = null;
        splash = splash();
        until(() -> ShadowLog.getLogsForTag("zzzz").stream().anyMatch(l -> l.msg.startsWith("onErrorResponse")));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void reloadStoresParsedServersSkippingMalformedAndOpensHome() throws Exception {
        settings = settings("no");
        // Each line is a name, a country code, a country, two numbers and a Base64 config. Rows
        // with too few fields, a non-numeric number or invalid Base64 are skipped, and the two
        // good rows are stored with their configs decoded.
        servers = "Yangon,MM,Myanmar,32,1000,Y29uZkE=\nbad,line\nX,JP,Japan,fast,1,Y29uZkE=\nY,JP,Japan,1,1,!!\n"
                + "Tokyo,JP,Japan,78,2000,Y29uZkI=\n";
        ReloadMyanmarVpnServers reload = Robolectric.buildActivity(ReloadMyanmarVpnServers.class, started(splash())).setup().get();
        assertEquals(HomeMyanmarVpnActivity.class.getName(), started(reload).getComponent().getClassName());
        assertEquals(List.of("Yangon|confA", "Tokyo|confB"), storedNames());
    }

    @Test
    public void errorStatusIsReportedAndReleasesTheConnection() throws Exception {
        settings = settings("no");
        Intent next = started(splash());
        // Set after the settings request has succeeded, so only the server-list request gets the
        // 500.
        status = 500;
        servers = "Server error";
        ReloadMyanmarVpnServers reload = Robolectric.buildActivity(ReloadMyanmarVpnServers.class, next).setup().get();
        until(() -> ShadowLog.getLogsForTag("zzzz").stream().anyMatch(l -> l.msg.equals("onFailure: HTTP 500")));
        // One idle pooled connection shows the failed response was closed and its connection
        // returned to OkHttp's pool.
        assertEquals(1, reload.httpClient.connectionPool().idleConnectionCount());
        assertNull(shadowOf(reload).getNextStartedActivity());
    }

    @Test
    public void emptyListKeepsStoredServers() throws Exception {
        // Pre-existing row that an empty server list must leave untouched.
        DatabaseHelper.getInstance(app).saveServers(List.of(new VpnServer("Old", "MM", "Myanmar", 1, 1, "c")));
        settings = settings("no");
        // An empty body answers 200 with no content.
        servers = "";
        ReloadMyanmarVpnServers reload = Robolectric.buildActivity(ReloadMyanmarVpnServers.class, started(splash())).setup().get();
        assertEquals(HomeMyanmarVpnActivity.class.getName(), started(reload).getComponent().getClassName());
        assertEquals(List.of("Old|c"), storedNames());
    }
}
