/*
 * Shows native ads from the AppLovin MAX library in a container. When an ad loads, it replaces
 * whatever the container held with the ad view, padded above and below. When loading fails, it
 * makes the container's first child visible and logs the error code. A click on the ad only checks
 * its argument.
 */
package app.servers;

import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdListener extends MaxNativeAdListener {
    public final FrameLayout container;

    public NativeAdListener(FrameLayout frameLayout) {
        this.container = frameLayout;
    }

    @Override // com.applovin.mediation.nativeAds.MaxNativeAdListener
    public final void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(maxNativeAdView, ad);
        // Old children are cleared first, so a reload does not stack a second ad under the first.
        this.container.removeAllViews();
        // Throws a NullPointerException if the library passes no view.
        Intrinsics.checkNotNull(maxNativeAdView);
        // Padding is in pixels: 15 at the top and bottom, none at the sides.
        maxNativeAdView.setPadding(0, 15, 0, 15);
        this.container.addView(maxNativeAdView);
    }

    @Override // com.applovin.mediation.nativeAds.MaxNativeAdListener
    public final void onNativeAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override // com.applovin.mediation.nativeAds.MaxNativeAdListener
    public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        // Visibility 0 is View.VISIBLE. This line needs the container to already have a child at
        // index 0, because getChildAt returns null when it is empty.
        this.container.getChildAt(0).setVisibility(0);
        Log.e("ads", "onNativeAdLoadFailed: " + error.getCode());
    }
}
