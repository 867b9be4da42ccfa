// Stand-in for OneSignal's (obfuscated) entry class: keeps the log levels, the context and the app id.
package com.onesignal;

import android.content.Context;

public final class i3_2 {
    /** Log level. */
    public static int g;
    /** Visual (alert) log level. */
    public static int f_3;
    public static Context appContext;
    public static String appId;

    private i3_2() {
    }

    /** Initialises with the context. */
    public static void y(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Sets the app id. */
    public static void O(String id) {
        appId = id;
    }
}
