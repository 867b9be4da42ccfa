/*
 * Implements AppLovin's initialization callback with a body that only writes one log line; the
 * configuration passed in is neither read nor stored.
 */
package ads;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Listener handed to AppLovinSdk.initializeSdk: logs that the ad SDK is ready.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Log.e("zzzz", "onSdkInitialized");
    }
}
