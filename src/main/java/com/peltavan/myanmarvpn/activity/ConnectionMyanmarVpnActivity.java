/*
 * Connection screen that starts, tracks and stops one VPN session for the server passed in the
 * launch intent. onCreate binds the views and loads ads; onResume subscribes to local
 * "connectionState" broadcasts and replays OpenVPNService.status; onPause unsubscribes again. Each
 * state string goes through onStateChanged, which picks one of the layouts drawn by
 * updateStatusView and keeps the connected flag in step. toggleVpn either asks for VPN consent,
 * whose answer returns through onActivityResult, or calls startVpnConnection directly. That method
 * launches the tunnel and primes the service's remaining-time budget from shared preferences.
 */
package com.peltavan.myanmarvpn.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActivityClickListener;
import app.listeners.CountryPopupClickListener;
import app.listeners.NativeAdListener;
import app.listeners.RewardClickListener;
import app.listeners.VpnClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.peltavan.myanmarvpn.R;

import config.AppState;
import database.DatabaseHelper;
import model.VpnServer;
import network.NetworkCheck;
import ads.BannerAdHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import launcher.VpnLauncher;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import control.VpnControl;

public final class ConnectionMyanmarVpnActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the DatabaseHelper singleton. onStateChanged reads it to reload a
     * server after NOPROCESS.
     */
    public DatabaseHelper dbHelper;
    public MaxNativeAdLoader nativeAdLoader;
    public FrameLayout nativeAdContainer;
    /**
     * Server to connect to. It is read from the "vpnServerItem" extra in onCreate and replaced by
     * DatabaseHelper.getServer() when the service reports NOPROCESS.
     */
    public VpnServer server;
    /**
     * Tracks the session from this activity's side, not the service's. startVpnConnection sets it
     * true as soon as the launch call returns, before any CONNECTED state arrives. DISCONNECTED or
     * a successful stop in toggleVpn sets it back to false. toggleVpn and onResume both branch on
     * it.
     */
    public boolean connected;
    public TextView message1View;
    public TextView message2View;
    public TextView reconnectView;
    public TextView disconnectView;
    public TextView goHomeView;
    /**
     * Lottie view that updateStatusView switches between the connecting, done and error
     * animations, each with its own padding.
     */
    public LottieAnimationView loadingView;

    /**
     * Receives the local broadcasts filtered on "connectionState" while the activity is resumed
     * and forwards the "state" extra to onStateChanged. A missing extra arrives as null, which
     * onStateChanged ignores.
     */
    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // Exceptions from onStateChanged, such as the uninitialised-property throws, are
            // printed and dropped instead of propagating out of onReceive.
            try {
                ConnectionMyanmarVpnActivity.this.onStateChanged(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * If not connected, this starts a connection, asking for system VPN consent first when needed.
     * If connected, it stops the VPN and shows the failure layout. A new connection is attempted
     * only when NetworkCheck.isConnected(this) returns true; otherwise a toast is shown.
     */
    public final void toggleVpn() {
        if (!this.connected) {
            if (NetworkCheck.isConnected(this)) {
                // VpnService.prepare returns null when this app already holds VPN rights;
                // otherwise it returns an Intent for the system consent dialog.
                Intent prepare = VpnService.prepare(this);
                if (prepare != null) {
                    // Request code 1. The user's answer comes back through onActivityResult, which
                    // starts the connection on OK.
                    startActivityForResult(prepare, 1);
                } else {
                    startVpnConnection();
                }
                // Runs in both branches, so the connecting layout shows while the consent dialog
                // is open.
                updateStatusView("connecting");
            } else {
                Toast.makeText(this, "you have no internet connection !!", 0).show();
            }
        } else {
            try {
                // Stopping goes through the shared VpnControl objects rather than this activity's
                // server. If either call throws, the catch leaves connected true and the layout
                // unchanged.
                VpnControl.vpnManager.stopVpn();
                VpnControl.vpnThread.destroy();
                updateStatusView("connect");
                this.connected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps an OpenVPN state string, from a broadcast or from OpenVPNService.status, onto the
     * screen; null and unlisted strings change nothing. For example, "WAIT" shows the connecting
     * layout without touching connected. "CONNECTED" sets connected and shows the success layout.
     * "NONETWORK" shows the failure layout but leaves connected as it was.
     */
    @SuppressLint({"SetTextI18n"})
    public final void onStateChanged(String str) {
        Log.e("zzzz", "isServiceRunning: " + str);
        if (str != null) {
            switch (str) {
                case "AUTH":
                case "RECONNECTING":
                case "WAIT":
                    updateStatusView("connecting");
                    return;
                case "CONNECTED":
                    this.connected = true;
                    updateStatusView("connected");
                    return;
                case "DISCONNECTED":
                    updateStatusView("connect");
                    this.connected = false;
                    // Clears the shared static status so later reads in onResume no longer see
                    // DISCONNECTED.
                    OpenVPNService.status = "";
                    return;
                case "NONETWORK":
                    updateStatusView("connect");
                    return;
                // On NOPROCESS the server is re-read from the database, published to
                // AppState.instance.currentServer and connected again. From then on this server
                // replaces the one from the intent.
                case "NOPROCESS":
                    DatabaseHelper databaseHelper = this.dbHelper;
                    if (databaseHelper != null) {
                        this.server = databaseHelper.getServer();
                        AppState.instance.currentServer = this.server;
                        startVpnConnection();
                        return;
                    }
                    // Reached only when dbHelper was never assigned; onCreate assigns it before
                    // onResume registers any receiver.
                    Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                    throw null;
            }
        }
    }

    /**
     * Launches the tunnel for server, then primes the remaining-time budget from the "Time"
     * preferences key "mTimeLeftInMillis", which defaults to 3600000 ms (one hour). A stored value
     * of zero or below is reset to 3600000, and a positive value is kept. Example: a stored 900000
     * passes 900000 to OpenVPNService.setTimeLeft, while a stored 0 passes 3600000. The chosen
     * value is written back either way. An IOException or RemoteException shows the failure layout
     * and leaves connected untouched.
     */
    public final void startVpnConnection() {
        try {
            VpnServer vpnServer = this.server;
            if (vpnServer != null) {

                VpnLauncher.startVpn(this, vpnServer.vpnConfig, vpnServer.serverName);

                SharedPreferences sharedPreferences = getSharedPreferences("Time", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                long timeLeft = sharedPreferences.getLong("mTimeLeftInMillis", 3600000);
                if (timeLeft == 0 || timeLeft < 0) {
                    OpenVPNService.setTimeLeft(3600000);
                    edit.putLong("mTimeLeftInMillis", 3600000);
                } else {
                    OpenVPNService.setTimeLeft(timeLeft);
                    edit.putLong("mTimeLeftInMillis", timeLeft);
                }
                // apply writes asynchronously and commit then writes the same edits synchronously;
                // both store the same value.
                edit.apply();
                edit.commit();
                updateStatusView("connecting");
                // Set before the service reports CONNECTED. A second toggleVpn during connecting
                // therefore stops the attempt instead of starting another, and onResume does not
                // toggle again.
                this.connected = true;
                return;
            }
            // Reached only when server is null. onCreate never leaves it null, because it checks
            // the extra before assigning it.
            Intrinsics.throwUninitializedPropertyAccessException("server");
            throw null;
        } catch (IOException | RemoteException e) {
            e.printStackTrace();
            updateStatusView("connect");
        }
    }

    /**
     * Binds the views and starts ads but does not connect; the first connection attempt comes from
     * onResume, which runs after it. The launching intent must carry a VpnServer parcelable under
     * "vpnServerItem". If the extras or that entry are missing, checkNotNull throws and the
     * activity fails to start.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_myanmarvpn_connection);
        View backView = findViewById(R.id.ivBack);
        Intrinsics.checkNotNullExpressionValue(backView, "findViewById(R.id.ivBack)");
        ((ImageView) backView).setOnClickListener(new VpnClickListener(this, 0));
        DatabaseHelper helper = DatabaseHelper.getInstance(this);
        Intrinsics.checkNotNull(helper);
        this.dbHelper = helper;
        View adContainerView = findViewById(R.id.nativeAdContainer);
        Intrinsics.checkNotNullExpressionValue(adContainerView, "findViewById(R.id.nativeAdContainer)");
        this.nativeAdContainer = (FrameLayout) adContainerView;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(13, -1);
        AppState appState = AppState.instance;
        // The native ad request is skipped when AppState holds an empty ad unit id. nativeAdLoader
        // then stays null, and onDestroy checks for that.
        if (!Intrinsics.areEqual(appState.nativeAdUnitId, "")) {
            this.nativeAdLoader = new MaxNativeAdLoader(appState.nativeAdUnitId, this);
            MaxNativeAdLoader maxNativeAdLoader = this.nativeAdLoader;
            Intrinsics.checkNotNull(maxNativeAdLoader);
            // The listener is attached before loadAd so the load result reaches it.
            maxNativeAdLoader.setNativeAdListener(new NativeAdListener(this));
            MaxNativeAdLoader adLoader = this.nativeAdLoader;
            Intrinsics.checkNotNull(adLoader);
            adLoader.loadAd();
        }
        // The banner goes into bannerAdContainer regardless of the native ad setting.
        new BannerAdHelper().loadBanner(this, (RelativeLayout) findViewById(R.id.bannerAdContainer));
        View loading = findViewById(R.id.loading);
        Intrinsics.checkNotNullExpressionValue(loading, "findViewById(R.id.loading)");
        this.loadingView = (LottieAnimationView) loading;
        View message1 = findViewById(R.id.txtMessage1);
        Intrinsics.checkNotNullExpressionValue(message1, "findViewById(R.id.txtMessage1)");
        this.message1View = (TextView) message1;
        View message2 = findViewById(R.id.txtMessage2);
        Intrinsics.checkNotNullExpressionValue(message2, "findViewById(R.id.txtMessage2)");
        this.message2View = (TextView) message2;
        View disconnect = findViewById(R.id.txtDisconnect);
        Intrinsics.checkNotNullExpressionValue(disconnect, "findViewById(R.id.txtDisconnect)");
        this.disconnectView = (TextView) disconnect;
        View goHome = findViewById(R.id.txtGoToHome);
        Intrinsics.checkNotNullExpressionValue(goHome, "findViewById(R.id.txtGoToHome)");
        this.goHomeView = (TextView) goHome;
        View reconnect = findViewById(R.id.txtReconnect);
        Intrinsics.checkNotNullExpressionValue(reconnect, "findViewById(R.id.txtReconnect)");
        this.reconnectView = (TextView) reconnect;
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        Parcelable parcelable = extras.getParcelable("vpnServerItem");
        Intrinsics.checkNotNull(parcelable);
        // The cast requires the parcelable to be a VpnServer; any other type throws
        // ClassCastException here.
        this.server = (VpnServer) parcelable;
        // These nested null checks always pass because each view field was assigned just above.
        // The throws after them only name the property.
        TextView textView = this.disconnectView;
        if (textView != null) {
            textView.setOnClickListener(new ActivityClickListener(this, 0));
            TextView reconnectButton = this.reconnectView;
            if (reconnectButton != null) {
                reconnectButton.setOnClickListener(new CountryPopupClickListener(this, 0));
                TextView goHomeButton = this.goHomeView;
                if (goHomeButton != null) {
                    goHomeButton.setOnClickListener(new RewardClickListener(this, 0));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("txtGoToHome");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("txtReconnect");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("txtDisconnect");
        throw null;
    }

    /**
     * Registers statusReceiver, then replays the current service status, because broadcasts sent
     * while the activity was paused were never received. Example: if the tunnel came up while
     * another screen was in front, status reads CONNECTED. onStateChanged then sets connected and
     * shows the success layout, so toggleVpn is skipped.
     */
    @Override
    public final void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.statusReceiver, new IntentFilter("connectionState"));
        onStateChanged(OpenVPNService.status);
        String str = OpenVPNService.status;
        Intrinsics.checkNotNullExpressionValue(str, "getStatus()");
        // The condition reduces to status != "CONNECTED" while not connected, so an empty status
        // also calls toggleVpn. Because "DISCONNECTED" first sets connected to false, toggleVpn then
        // starts a new connection; one already started (after VPN consent, say) is left running.
        if (!this.connected && (Intrinsics.areEqual(str, "") || !Intrinsics.areEqual(str, "CONNECTED"))) {
            toggleVpn();
        }
    }

    /**
     * Redraws the screen for a UI key. "connect" (the failure layout), "connected" and
     * "connecting" each set message1's text, show or hide message2 and the three action views, and
     * load and play an animation. The other listed keys change only message1's text, and unknown
     * keys do nothing. The connecting layout hides all action views, the failure layout shows only
     * reconnect, and the success layout shows message2, disconnect and go-home but hides
     * reconnect.
     */
    @SuppressLint({"SetTextI18n"})
    public final void updateStatusView(String str) {
        String message;
        TextView messageView;
        // The text-only cases break out of the switch and share the setText after it; the
        // full-layout cases return from inside.
        switch (str) {
            case "authenticationCheck":
                messageView = this.message1View;
                if (messageView != null) {
                    message = "Authentication Checking...";
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("txtMessage1");
                    throw null;
                }
            case "connect":
                TextView failedMessage1 = this.message1View;
                if (failedMessage1 != null) {
                    failedMessage1.setText("Woops! Connection failed");
                    TextView failedMessage2 = this.message2View;
                    if (failedMessage2 != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE, the same values the connecting
                        // case spells out by name.
                        failedMessage2.setVisibility(8);
                        TextView failedDisconnect = this.disconnectView;
                        if (failedDisconnect != null) {
                            failedDisconnect.setVisibility(8);
                            TextView failedGoHome = this.goHomeView;
                            if (failedGoHome != null) {
                                failedGoHome.setVisibility(8);
                                TextView failedReconnect = this.reconnectView;
                                if (failedReconnect != null) {
                                    failedReconnect.setVisibility(0);
                                    LottieAnimationView lottieAnimationView = this.loadingView;
                                    if (lottieAnimationView != null) {
                                        lottieAnimationView.setAnimation(R.raw.error);
                                        LottieAnimationView failedLoading = this.loadingView;
                                        if (failedLoading != null) {
                                            failedLoading.playAnimation();
                                            View view = this.loadingView;
                                            if (view != null) {
                                                // The error animation gets 120 px of padding on each
                                                // side, the done animation none and the connecting
                                                // animation 100, so each renders at its own size in
                                                // the same view.
                                                view.setPadding(120, 120, 120, 120);
                                                Log.e("zzzz", "status: " + this.connected);
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("loading");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("txtReconnect");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("txtGoToHome");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("txtDisconnect");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("txtMessage2");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("txtMessage1");
                throw null;
            case "connected":
                TextView connectedMessage1 = this.message1View;
                if (connectedMessage1 != null) {
                    connectedMessage1.setText("Hurry! Connetion Established");
                    TextView connectedMessage2 = this.message2View;
                    if (connectedMessage2 != null) {
                        connectedMessage2.setVisibility(0);
                        TextView connectedDisconnect = this.disconnectView;
                        if (connectedDisconnect != null) {
                            connectedDisconnect.setVisibility(0);
                            TextView connectedGoHome = this.goHomeView;
                            if (connectedGoHome != null) {
                                connectedGoHome.setVisibility(0);
                                TextView connectedReconnect = this.reconnectView;
                                if (connectedReconnect != null) {
                                    connectedReconnect.setVisibility(8);
                                    LottieAnimationView lottieAnimationView2 = this.loadingView;
                                    if (lottieAnimationView2 != null) {
                                        lottieAnimationView2.setAnimation(R.raw.done);
                                        LottieAnimationView connectedLoading = this.loadingView;
                                        if (connectedLoading != null) {
                                            connectedLoading.playAnimation();
                                            View view2 = this.loadingView;
                                            if (view2 != null) {
                                                view2.setPadding(0, 0, 0, 0);
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("loading");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("txtReconnect");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("txtGoToHome");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("txtDisconnect");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("txtMessage2");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("txtMessage1");
                throw null;
            case "connecting":
                TextView connectingMessage1 = this.message1View;
                if (connectingMessage1 != null) {
                    connectingMessage1.setText("Establishing your connection....");
                    TextView connectingMessage2 = this.message2View;
                    if (connectingMessage2 != null) {
                        connectingMessage2.setVisibility(View.GONE);
                        TextView connectingDisconnect = this.disconnectView;
                        if (connectingDisconnect != null) {
                            connectingDisconnect.setVisibility(View.GONE);
                            TextView connectingGoHome = this.goHomeView;
                            if (connectingGoHome != null) {
                                connectingGoHome.setVisibility(View.GONE);
                                TextView connectingReconnect = this.reconnectView;
                                if (connectingReconnect != null) {
                                    connectingReconnect.setVisibility(View.GONE);
                                    LottieAnimationView lottieAnimationView3 = this.loadingView;
                                    if (lottieAnimationView3 != null) {
                                        lottieAnimationView3.setAnimation(R.raw.connecting);
                                        View view3 = this.loadingView;
                                        if (view3 != null) {
                                            ((LottieAnimationView) view3).playAnimation();
                                            View view4 = this.loadingView;
                                            if (view4 != null) {
                                                view4.setPadding(100, 100, 100, 100);
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("loading");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("loading");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("txtReconnect");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("txtGoToHome");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("txtDisconnect");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("txtMessage2");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("txtMessage1");
                throw null;
            case "invalidDevice":
                messageView = this.message1View;
                if (messageView != null) {
                    message = "Invalid Device";
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("txtMessage1");
                    throw null;
                }
            case "loading":
                messageView = this.message1View;
                if (messageView != null) {
                    message = "Loading Server..";
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("txtMessage1");
                    throw null;
                }
            case "tryDifferentServer":
                messageView = this.message1View;
                if (messageView != null) {
                    message = "Try Again!!";
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("txtMessage1");
                    throw null;
                }
            // Any other key returns without touching the views.
            default:
                return;
        }
        messageView.setText(message);
    }

    /**
     * Handles the VPN consent dialog launched by toggleVpn. The request code is not checked. A
     * resultCode of -1 is Activity.RESULT_OK and starts the connection; any other result only
     * shows a toast.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            startVpnConnection();
        } else {
            Toast.makeText(this, "Permission Deny !! ", 0).show();
        }
    }

    /**
     * Unregisters the receiver that onResume registered, keeping the two calls paired. States
     * broadcast while paused are picked up by the replay in onResume.
     */
    @Override
    public final void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.statusReceiver);
        super.onPause();
    }

    /**
     * Releases the native ad loader when onCreate created one.
     */
    @Override
    public final void onDestroy() {
        if (this.nativeAdLoader != null) {
            this.nativeAdLoader.destroy();
        }
        super.onDestroy();
    }
}
