/*
 * onResponse parses the body as JSON, copies seven settings into AppState, then branches on
 * success; any JSON error, including a missing success key, also ends in showUpdateDialog with the
 * raw response.
 */
package network;

import android.content.Intent;

import com.android.volley.Response;
import com.peltavan.myanmarvpn.activity.ReloadMyanmarVpnServers;
import com.peltavan.myanmarvpn.activity.SplashMyanmarVpnActivity;

import config.AppState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the splash response: the app settings go into AppState, then either the update dialog
 * shows ("success" is "yes") or the server list is loaded.
 */
public final class ServerDataListener implements Response.Listener<String> {
    public final SplashMyanmarVpnActivity splash;

    public ServerDataListener(SplashMyanmarVpnActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A body that is not JSON fails here, before any AppState field changes.
            JSONObject json = new JSONObject(response);
            AppState state = AppState.instance;
            // optString gives an empty string for a missing key, the same unset marker AppState
            // starts with.
            state.nativeAdUnitId = json.optString("nativeAdUnitId");
            state.interstitialAdUnitId = json.optString("interstitialAdUnitId");
            state.bannerAdUnitId = json.optString("bannerAdUnitId");
            // The current value is the fallback, so a missing or non-numeric field keeps it,
            // initially 1.
            state.interstitialFrequency = json.optInt("interstitialFrequency", state.interstitialFrequency);
            state.serverListUrl = json.optString("serverListUrl");
            state.publisherName = json.optString("publisherName");
            state.webUrl = json.optString("webUrl");
            // Unlike the opt calls, getString throws when success is absent; the settings above
            // are already stored by then.
            if ("yes".equals(json.getString("success"))) {
                splash.showUpdateDialog(response);
                return;
            }
            splash.startActivity(new Intent(splash, ReloadMyanmarVpnServers.class));
            splash.finish();
        } catch (JSONException e) {
            // showUpdateDialog reports a bad response with its toast.
            splash.showUpdateDialog(response);
        }
    }
}
