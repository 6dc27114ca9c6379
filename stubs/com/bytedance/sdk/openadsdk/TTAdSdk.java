// Stand-in for the ad SDK's entry point: ad services are not rebuilt here. Only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Initialised once per application; loads made through an uninitialised one fail.
 */
public class TTAdSdk {
    private static Context initialized;

    public static void init(Context context) {
        initialized = context.getApplicationContext();
    }

    public static Manager getAdManager() {
        return new Manager();
    }

    public static class Manager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(initialized != null && initialized == context.getApplicationContext());
        }
    }
}
