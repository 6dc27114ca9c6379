// Stand-in for the ad SDK's ad loader: ad services are not rebuilt here. Only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Loads rewarded video ads. No video is fetched: a load answers later on the main looper, with an
 * error when the SDK is not initialised, else with a ready ad.
 */
public class TTAdNative {
    private final boolean initialized;

    TTAdNative(boolean initialized) {
        this.initialized = initialized;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        // This stub fetches nothing and builds an ad on the next main-looper turn, unlike the SDK,
        // which requests the ad from its servers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onError(4000, "sdk not initialized");
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }
}
