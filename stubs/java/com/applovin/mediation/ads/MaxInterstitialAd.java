// Stand-in for AppLovin MAX's MaxInterstitialAd: no network; a request is answered on the main thread as a filled one
// (loaded, then on show displayed and closed), except that an empty ad unit id fails.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    // The answer comes a second later, as a network round trip would (callers that reload on failure do not spin).
    public void loadAd() {
        handler.postDelayed(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No ad unit id"));
                return;
            }
            ad = new MaxAd(adUnitId);
            listener.onAdLoaded(ad);
        }, 1000);
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        if (shown == null) {
            handler.post(() -> listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError(-1, "Ad not ready")));
            return;
        }
        handler.post(() -> listener.onAdDisplayed(shown));
        // Hidden follows at once with no user action, while the real ad stays on screen until the
        // user closes it.
        handler.post(() -> listener.onAdHidden(shown));
    }
}
