/*
 * Application class whose onCreate runs once per process, before any activity, and initialises the
 * ad and push SDKs: AppLovin with MAX mediation, Facebook ads data-processing options, and
 * OneSignal with the id held in oneSignalAppId.
 */
package com.peltavan.myanmarvpn;

import android.app.Application;

import ads.SdkInitListener;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.onesignal.OneSignal;

public final class AppMyanmarVpnClass extends Application {

    public final String oneSignalAppId;

    public AppMyanmarVpnClass() {
        this.oneSignalAppId = "YOUR_ONESIGNAL_APP_ID";
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The mediation provider is set on the SDK instance before initializeSdk starts it.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new SdkInitListener());
        AdSettings.setDataProcessingOptions(new String[0]);
        // OneSignal setup
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(this.oneSignalAppId);
    }
}
