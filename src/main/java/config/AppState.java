/*
 * One mutable object shared through instance; an empty string marks a value the splash response
 * has not supplied, which BannerAdHelper checks.
 */
package config;

import model.VpnServer;

/**
 * App-wide settings read from the splash response, and the servers chosen on the way.
 */
public final class AppState {
    public static final AppState instance = new AppState();

    public String nativeAdUnitId = "";
    public String interstitialAdUnitId = "";
    public String bannerAdUnitId = "";
    /**
     * Stays 1 when the response lacks interstitialFrequency, since ServerDataListener passes the
     * current value as the fallback.
     */
    public int interstitialFrequency = 1;
    public String serverListUrl = "";
    public String publisherName = "";
    public String webUrl = "";
    public VpnServer selectedServer;
    public VpnServer currentServer;
}
