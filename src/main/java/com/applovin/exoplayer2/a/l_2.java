package com.applovin.exoplayer2.a;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Listener handed to AppLovinSdk.initializeSdk: logs that the ad SDK is ready.
 */
public final class l_2 implements AppLovinSdk.SdkInitializationListener {
    public final int id;

    public l_2(int id) {
        this.id = id;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.e("zzzz", "onSdkInitialized");
    }
}
