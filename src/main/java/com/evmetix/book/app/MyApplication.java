/*
 * Saves the application context in a static field that ADS passes to TTAdSdk.init, so ADS can only
 * work after onCreate has set that field.
 */
package com.evmetix.book.app;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Keeps the application context for ADS(), which initialises the ad SDK.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before ADS below, which reads it.
        context = getApplicationContext();
        // WelcomeActivity initialises ads only when the user agrees. On later launches the
        // agreement is already stored in "spUtils", so ads start here.
        if (getSharedPreferences("spUtils", MODE_PRIVATE).getBoolean("isOK", false)) {
            ADS();
        }
    }

    /**
     * 初始化广告
     */
    public static void ADS() {
        TTAdSdk.init(context);
    }
}
