/*
 * Takes the unit id from AppState, which stays empty until the splash response sets it; a
 * non-empty id yields a MaxAdView that is added to the container before loadAd is called.
 */
package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;

import config.AppState;

/**
 * Puts a banner into a screen's banner container when a banner ad unit id is configured.
 */
public final class BannerAdHelper {

    public final void loadBanner(Activity activity, RelativeLayout container) {
        String adUnitId = AppState.instance.bannerAdUnitId;
        if ("".equals(adUnitId)) {
            return;
        }
        MaxAdView adView = new MaxAdView(adUnitId, activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; each call adds another view, so two calls
        // leave two banners.
        container.addView(adView, new RelativeLayout.LayoutParams(-1, -2));
        adView.loadAd();
    }
}
