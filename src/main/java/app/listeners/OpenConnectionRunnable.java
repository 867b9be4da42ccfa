/*
 * The activity's interstitialAd field is read when the runnable runs, not when it is created, so
 * an ad that finished loading during the delay is still shown.
 */
package app.listeners;

import android.content.Intent;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.peltavan.myanmarvpn.activity.ConnectionMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;

/**
 * The home connect button after its delay: shows a ready interstitial, whose close opens the
 * connection screen, or opens the connection screen at once.
 */
public final class OpenConnectionRunnable implements Runnable {
    public final HomeMyanmarVpnActivity home;

    public OpenConnectionRunnable(HomeMyanmarVpnActivity home) {
        this.home = home;
    }

    @Override
    public void run() {
        MaxInterstitialAd ad = home.interstitialAd;
        // A null or not-yet-ready ad falls through to the direct start; when the ad is shown, no
        // activity is started here.
        if (ad != null && ad.isReady()) {
            ad.showAd();
        } else {
            home.startActivity(new Intent(home, ConnectionMyanmarVpnActivity.class).putExtra("vpnServerItem", home.getServer()));
        }
    }
}
