// Stand-in for AppLovin MAX's banner view: no network; a load fills it with a plain creative on the main thread,
// except that an empty ad unit id leaves it empty.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                return;
            }
            View creative = new View(getContext());
            creative.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            // A standard banner is 50 dp high.
            addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
        });
    }
}
