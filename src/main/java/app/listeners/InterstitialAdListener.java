/*
 * Drives the interstitial shown from the server selection screen and moves the user onward when it
 * ends. On load, the activity's loading dialog is dismissed and the ad is shown if ready.
 * onAdHidden and both failure callbacks call the activity's openConnectionActivity. The activity's
 * loadingDialog and maxInterstitialAd fields are read at callback time, so they must be set before
 * the ad is loaded.
 */
package app.listeners;

import android.util.Log;

import androidx.appcompat.app.AppCompatDialog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.peltavan.myanmarvpn.activity.SelectServerMyanmarVpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener implements MaxAdListener {

    public final SelectServerMyanmarVpnActivity activity;

    public InterstitialAdListener(SelectServerMyanmarVpnActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");

        Log.e("xxxx" , "onAdLoaded: ");

        AppCompatDialog dialog = activity.loadingDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();

        // If the ad object is missing or not ready, the dialog is already gone and nothing else
        // happens in this callback.
        if(activity.maxInterstitialAd != null){
            Intrinsics.checkNotNull(activity.maxInterstitialAd);
            if(activity.maxInterstitialAd.isReady()){
                activity.maxInterstitialAd.showAd();
            }
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");

        Log.e("xxxx" , "onAdDisplayed: ");

        // A second dismiss has no effect if onAdLoaded already closed the dialog.
        AppCompatDialog dialog = activity.loadingDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");

        Log.e("xxxx" , "onAdHidden: ");

        // The user continues only once the ad has been closed.
        activity.openConnectionActivity();
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        // Clicks need no handling; the flow continues from onAdHidden.
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");

        Log.e("xxxx" , "onAdLoadFailed: " + error.getMessage());

        // On a load failure the user moves on at once instead of waiting on the loading dialog.
        activity.loadingDialog.dismiss();
        activity.openConnectionActivity();
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");

        Log.e("xxxx" , "onAdDisplayFailed: " + error.getMessage());

        // Moves on without the ad having been shown.
        activity.openConnectionActivity();
    }
}
