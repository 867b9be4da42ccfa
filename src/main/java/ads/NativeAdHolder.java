/*
 * Plain holder with no behavior: three public mutable fields, each null until something assigns
 * it.
 */
package ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

/**
 * The exit dialog's native ad: where it is requested from and where it goes.
 */
public final class NativeAdHolder {
    public Context context;
    public FrameLayout container;
    public MaxNativeAdLoader loader;
}
