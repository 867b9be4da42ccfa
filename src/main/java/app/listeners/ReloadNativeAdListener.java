/*
 * Places a loaded native ad into the reload screen's ad container, or reveals the container's
 * first child when loading fails. Both callbacks read the activity's adContainer and throw if it
 * is still unset. The first child of the container serves as the fallback view.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.peltavan.myanmarvpn.activity.ReloadMyanmarVpnServers;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadNativeAdListener extends MaxNativeAdListener {

    public final ReloadMyanmarVpnServers servers;
    public ReloadNativeAdListener(ReloadMyanmarVpnServers servers){
        this.servers = servers;
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // Native ad is loaded, ready to be displayed
        super.onNativeAdLoaded(nativeAdView, ad);

        // Remove any previous views from the container.
        ViewGroup viewGroup = servers.adContainer;
        if(viewGroup == null)
            Intrinsics.throwUninitializedPropertyAccessException("nativeAdContainer");

        viewGroup.removeAllViews();

        // Add ad view to the container.
        Intrinsics.checkNotNull(nativeAdView);
        // Adds 15 pixels above and below the ad. setPadding takes raw pixels, not dp.
        nativeAdView.setPadding(0 , 15 , 0 , 15);

        viewGroup = servers.adContainer;
        if(viewGroup == null)
            Intrinsics.throwUninitializedPropertyAccessException("nativeAdContainer");

        // After removeAllViews the ad view is the only child, so the placeholder that the failure
        // path reveals is gone from the container.
        viewGroup.addView(nativeAdView);
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");

        // Native ad load failed, show the container's first child instead
        ViewGroup viewGroup = servers.adContainer;
        if(viewGroup == null)
            Intrinsics.throwUninitializedPropertyAccessException("nativeAdContainer");

        // Index 0 is the placeholder only if no earlier successful load has replaced the
        // container's children.
        viewGroup.getChildAt(0).setVisibility(View.VISIBLE);
        Log.e("ads", "onNativeAdLoadFailed: " + error.getCode());
    }

    @Override
    public final void onNativeAdClicked(MaxAd ad) {
        // Clicks need no handling here.
        Intrinsics.checkNotNullParameter(ad, "ad");
    }
}
