/*
 * Lists VPN servers read from the local SQLite "server" table, optionally narrowed to one country,
 * and hands the chosen server to the connection screen. onCreate builds the views and a loading
 * dialog, then loads every server. A country pick reloads the list. A server pick either opens the
 * connection screen directly or first starts loading an interstitial ad, decided by a click
 * counter compared against AppState.instance.interstitialFrequency. openConnectionActivity
 * publishes the choice through AppState.instance.selectedServer and stops a running VPN before
 * starting the next activity, and loadServers pads the list with ad placeholder rows before it
 * reaches the adapter.
 */
package com.peltavan.myanmarvpn.activity;

import app.servers.CountryListAdapter;
import app.servers.ServerListAdapter;

import ads.BannerAdHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.peltavan.myanmarvpn.R;

import config.AppState;

import database.DatabaseHelper;
import database.ServerColumns;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.ArrayList;
import java.util.Objects;

import app.listeners.ActivityClickListener;
import app.listeners.CountryPopupClickListener;
import app.listeners.InterstitialAdListener;

import model.Country;
import model.VpnServer;

import control.VpnControl;

public final class SelectServerMyanmarVpnActivity extends AppCompatActivity
        implements CountryListAdapter.OnCountryClickListener, ServerListAdapter.OnServerClickListener {
    public CardView countryContainer;
    public RecyclerView serverListView;
    public ServerListAdapter serverListAdapter;
    public TextView txtSelectCountry;
    public DatabaseHelper dbHelper;
    public ArrayList<Country> countries;
    public ArrayList<VpnServer> vpnServerList;
    /**
     * Updated only from OpenVPNService.status inside openConnectionActivity, and it keeps its
     * previous value when that status is neither CONNECTED nor DISCONNECTED.
     */
    public boolean isVpnConnected;
    /**
     * Counts server clicks since the last interstitial attempt, and is reset to zero whenever it
     * reaches the frequency.
     */
    public int serverClickCount = 0;
    public MaxInterstitialAd maxInterstitialAd;
    /**
     * Created in onCreate. onServerClick shows it while an interstitial loads and dismisses it if
     * starting the load throws.
     */
    public AlertDialog loadingDialog;
    /**
     * Must already be assigned when onCountryClick runs, because that method dismisses it without
     * a null check.
     */
    public PopupWindow popupWindow;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCountryClick(int position, Country country) {
        popupWindow.dismiss();

        // Row 0 restores the placeholder label instead of showing a country.
        if (position == 0) {
            txtSelectCountry.setText("Select Country");
        } else {
            txtSelectCountry.setText(country.countryShort + " - " + country.countryLong);
        }
        // The long name is passed because loadServers matches it against the country_long column,
        // and an empty string loads every server.
        loadServers(country.countryLong);
    }

    @Override
    public void onServerClick(VpnServer vpnServerItem) {
        // Stored first so that openConnectionActivity, whenever it runs, sends this server.
        selectedServer = vpnServerItem;

        serverClickCount++;
        Log.e("zzzz", "onServerClick: " + serverClickCount);

        // Example with a frequency of 3 after a reset: clicks one and two open the connection
        // screen directly, and the third resets the counter and loads an ad.
        if (serverClickCount >= AppState.instance.interstitialFrequency) {
            serverClickCount = 0;
            try {
                // On this path the connection screen is not opened here; the dialog stays up and
                // an InterstitialAdListener built with this activity is attached to the ad.
                Objects.requireNonNull(loadingDialog).show();
                maxInterstitialAd = new MaxInterstitialAd(AppState.instance.interstitialAdUnitId, this);
                maxInterstitialAd.setListener(new InterstitialAdListener(this));
                maxInterstitialAd.loadAd();

            } catch (Exception e) {
                // If creating or loading the ad throws, the dialog is closed and the user
                // continues without an ad.
                Log.e("zzzz", "loadMaxInterstitial: " + e.getMessage());
                Objects.requireNonNull(loadingDialog).dismiss();
                openConnectionActivity();
            }
        } else {
            openConnectionActivity();
        }

    }

    public static final int defaultIndex = 0;
    public VpnServer selectedServer;




    public final void openConnectionActivity() {

        // Published globally as well as sent as the intent extra, so the choice is readable from
        // AppState.instance.
        AppState.instance.selectedServer = selectedServer;
        Log.e("zzzz", "isServiceRunning: " + OpenVPNService.status);
        if (OpenVPNService.status != null) {
            if ("DISCONNECTED".equals(OpenVPNService.status)) {
                isVpnConnected = false;
                // Clearing the status stops this DISCONNECTED value from being seen again on a
                // later call.
                OpenVPNService.status = "";
            } else if ("CONNECTED".equals(OpenVPNService.status)) {
                isVpnConnected = true;
            }
        }
        // A running tunnel is stopped before switching servers. If stopping throws, the error is
        // only printed, isVpnConnected stays true and the activity still starts.
        if (isVpnConnected) {
            try {
                VpnControl.vpnManager.stopVpn();
                VpnControl.vpnThread.destroy();
                isVpnConnected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The next screen receives the server under the extra key "vpnServerItem".
        startActivity(new Intent(this, ConnectionMyanmarVpnActivity.class).putExtra("vpnServerItem", selectedServer));
    }

    public final void loadServers(String countryCode) {
        // Replaced on each call, so the list is rebuilt from scratch rather than appended to.
        vpnServerList = new ArrayList<VpnServer>();
        // An empty code means no filter, so every row of the server table is read.
        if ("".equals(countryCode)) {
            DatabaseHelper databaseHelper = dbHelper;
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            ArrayList<VpnServer> serverList = new ArrayList<VpnServer>();

            Cursor cursor = db.query("server", ServerColumns.COLUMNS,
                    null, null, null, null, null, null);
            if (cursor != null) {
                // On an empty table moveToFirst fails and isAfterLast is already true, so the loop
                // adds nothing.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    VpnServer vpnServer = DatabaseHelper.fromCursor(cursor);
                    serverList.add(vpnServer);
                    cursor.moveToNext();
                }
                cursor.close();
            }

            db.close();

            vpnServerList.addAll(serverList);
        } else {
            DatabaseHelper databaseHelper = dbHelper;
            ArrayList<VpnServer> serverList = new ArrayList<VpnServer>();
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // In this branch countryCode is non-empty, and it is bound through the ? placeholder
            // rather than joined into the SQL text.
            boolean filterByCountry = !"".equals(countryCode) && countryCode.length() != 0;
            String sql = filterByCountry
                    ? "SELECT * FROM server Where country_long = ?" : "SELECT * FROM server";
            String[] selectionArgs = filterByCountry ? new String[]{countryCode} : null;
            try {
                Cursor cursor = db.rawQuery(sql, selectionArgs);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    VpnServer vpnServer = DatabaseHelper.fromCursor(cursor);
                    serverList.add(vpnServer);
                    cursor.moveToNext();
                }
                cursor.close();
                db.close();
            } catch (SQLiteException e) {
                Log.e("zzzz", "getCategory: " + e.getMessage());
                // A query error leaves the screen with an empty list instead of crashing.
                serverList = new ArrayList<VpnServer>();
            }
            vpnServerList.addAll(serverList);
        }
        ArrayList<VpnServer> vpnServerList = this.vpnServerList;

        // Ad placeholder: inserted after the third server, then after every twelve servers
        VpnServer VpnInterstitialAdItem = new VpnServer();
        // viewType 1 marks the row as an ad for the adapter, and this one instance is inserted at
        // every ad position.
        VpnInterstitialAdItem.viewType = 1;

        int vpnServerSize = vpnServerList.size();
        int vpnServerAdIndex = 3;
        // Lists of three or fewer servers get no ad rows.
        if (vpnServerSize > vpnServerAdIndex) {
            vpnServerList.add(vpnServerAdIndex, VpnInterstitialAdItem);

            // Worked example: 20 servers become 21 rows after the first insert, so numAds =
            // round(18 / 12) = round(1.5) = 2.
            int numAds = Math.round((vpnServerList.size() - vpnServerAdIndex) / (1 * 1.0f) / (12 * 1.0f));
            for (int i = 1; i <= numAds; i++) {
                // The extra + i accounts for rows already inserted. With 20 servers, i = 1 gives 3
                // + 12 + 1 = 16, leaving twelve servers between the ads at 3 and 16; i = 2 gives
                // 29, which is past the 22 rows and is skipped.
                int index = vpnServerAdIndex + (12 * 1 * i) + i;
                if (index < vpnServerList.size()) {
                    vpnServerList.add(index, VpnInterstitialAdItem);
                }
            }
            if (vpnServerList.get(vpnServerList.size() - 1) == VpnInterstitialAdItem) {
                vpnServerList.remove(vpnServerList.size() - 1);
            }
        }
        serverListAdapter = new ServerListAdapter(this, this.vpnServerList, this);
        RecyclerView recyclerView = serverListView;
        recyclerView.setAdapter(serverListAdapter);
        // Caching as many views as there are rows lets scrolled-off rows, ad rows included, be
        // reused without rebinding.
        serverListView.setItemViewCacheSize(serverListAdapter.getItemCount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_myanmarvpn_server);

        View backView = findViewById(R.id.ivBack);
        ((ImageView) backView).setOnClickListener(new ActivityClickListener(this, 2));


        View containerView = findViewById(R.id.countryContainer);
        countryContainer = (CardView) containerView;


        View selectCountryView = findViewById(R.id.txtSelectCountry);
        txtSelectCountry = (TextView) selectCountryView;

        View serverListContainer = findViewById(R.id.rcvServerListContainer);
        serverListView = (RecyclerView) serverListContainer;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View loadingView = getLayoutInflater().inflate(R.layout.showing_ads_myanmarvpn_layout, null);
        builder.setView(loadingView);
        loadingDialog = builder.create();

        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before the dialog is ever shown.
        loadingDialog.requestWindowFeature(1);
        Window window = loadingDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        Window window2 = loadingDialog.getWindow();
        Objects.requireNonNull(window2);
        // Gravity 17 is Gravity.CENTER, and the transparent background set just above lets the
        // inflated layout supply the visible shape.
        window2.setGravity(17);

        // One click short of the threshold, so the first server click shows an interstitial
        serverClickCount = AppState.instance.interstitialFrequency - 1;

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this);
        Objects.requireNonNull(databaseHelper);
        // dbHelper must be set before loadServers runs, since that method reads from it. The empty
        // string then loads the full list.
        dbHelper = databaseHelper;

        loadServers("");

        CardView cardView = this.countryContainer;
        // The listener receives this activity, and the country list it leads to reports back
        // through onCountryClick.
        cardView.setOnClickListener(new CountryPopupClickListener(this, 2));

        // The banner is loaded into the layout's bannerAdContainer after the list is populated.
        new BannerAdHelper().loadBanner(this, (RelativeLayout) findViewById(R.id.bannerAdContainer));

    }
}
