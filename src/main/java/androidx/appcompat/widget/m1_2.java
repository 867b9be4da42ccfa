package androidx.appcompat.widget;

import android.content.Intent;
import android.util.Log;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.peltavan.myanmarvpn.activity.ConnectionMyanmarVpnActivity;
import com.peltavan.myanmarvpn.activity.HomeMyanmarVpnActivity;

/**
 * Action 5: the home connect button after its delay shows a ready interstitial, whose close opens
 * the connection screen, or opens the connection screen at once. Action 6: the server list
 * download failed.
 */
public final class m1_2 implements Runnable {
    public final Object target;
    public final int action;

    public m1_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 5) {
            HomeMyanmarVpnActivity home = (HomeMyanmarVpnActivity) target;
            MaxInterstitialAd ad = home.interstitialAd;
            if (ad != null && ad.isReady()) {
                ad.showAd();
            } else {
                home.startActivity(new Intent(home, ConnectionMyanmarVpnActivity.class).putExtra("vpnServerItem", home.getServer()));
            }
        } else {
            Log.e("zzzz", "onFailure: " + ((Exception) target).getMessage());
        }
    }
}
