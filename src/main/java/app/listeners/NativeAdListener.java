/*
 * Places a loaded AppLovin MAX native ad view into the nativeAdContainer of a
 * ConnectionMyanmarVpnActivity. On a failed load it makes the container's first child visible
 * again and logs the error code. Both callbacks throw UninitializedPropertyAccessException when
 * the container is not set yet.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.peltavan.myanmarvpn.activity.ConnectionMyanmarVpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdListener extends MaxNativeAdListener {

    public final ConnectionMyanmarVpnActivity activity;

    public NativeAdListener(ConnectionMyanmarVpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        super.onNativeAdLoaded(maxNativeAdView, maxAd);
        ViewGroup viewGroup = activity.nativeAdContainer;
        if (viewGroup != null) {
            // Existing children are removed first, so repeated loads leave only the newest ad in
            // the container.
            viewGroup.removeAllViews();
            Object obj = maxNativeAdView;
            // Throws if the ad view is null, before the padding or adding is tried; the view then
            // gets 15 pixels of padding above and below.
            Intrinsics.checkNotNull(obj);
            ((View) obj).setPadding(0, 15, 0, 15);

            ViewGroup viewGroup2 = activity.nativeAdContainer;
            if (viewGroup2 != null) {
                viewGroup2.addView((View) obj);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("nativeAdContainer");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("nativeAdContainer");
            throw null;
        }
    }

    @Override
    public void onNativeAdLoadFailed(String str, MaxError maxError) {
        Intrinsics.checkParameterIsNotNull(str, "adUnitId");
        Intrinsics.checkParameterIsNotNull(maxError, "error");
        ViewGroup viewGroup = activity.nativeAdContainer;
        if (viewGroup != null) {
            // Expects the container to hold at least one child; getChildAt returns null when it is
            // empty, and the call fails.
            viewGroup.getChildAt(0).setVisibility(View.VISIBLE);
            Log.e("ads", "onNativeAdLoadFailed: " + maxError.getCode());
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nativeAdContainer");
        throw null;
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {
        Intrinsics.checkParameterIsNotNull(maxAd, "ad");
    }
}
