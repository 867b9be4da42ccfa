package com.peltavan.myanmarvpn;

import android.app.Application;

import com.applovin.exoplayer2.a.l_2;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.onesignal.i3_2;

public final class AppMyanmarVpnClass extends Application {

    public final String oneSignalAppId;

    public AppMyanmarVpnClass() {
        this.oneSignalAppId = "YOUR_ONESIGNAL_APP_ID";
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The mediation provider is set on the shared AppLovin instance before initializeSdk runs,
        // so initialization starts with it already in place.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new l_2(7));
        AdSettings.setDataProcessingOptions(new String[0]);
        // OneSignal setup
        i3_2.g = 7;
        i3_2.f_3 = 1;
        i3_2.y(this);
        i3_2.O(this.oneSignalAppId);
    }
}
