// Stand-in for the ad SDK's entry point: ad services are not rebuilt here. Only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Initialised once per application; loads made through an uninitialised one fail.
 */
public class TTAdSdk {
    private static Context initializedContext;

    public static void init(Context context) {
        initializedContext = context.getApplicationContext();
    }

    public static Manager getAdManager() {
        return new Manager();
    }

    public static class Manager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(initializedContext != null && initializedContext == context.getApplicationContext());
        }
    }
}
