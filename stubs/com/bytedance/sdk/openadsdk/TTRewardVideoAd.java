// Stand-in for the ad SDK's rewarded video ad: ad services are not rebuilt here. Only what the
// app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * A loaded rewarded video. Showing it plays nothing and reports the show and the close.
 */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;
    private MediationManager mediationManager = new MediationManager();

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays nothing and calls only onAdShow and onAdClose, at once. The SDK shows the video full
     * screen and also reports the video's end and the reward.
     */
    public void showRewardVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
            listener.onAdClose();
        }
    }

    /**
     * Null once the ad is destroyed.
     */
    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public class MediationManager {
        public void destroy() {
            mediationManager = null;
        }
    }
}
