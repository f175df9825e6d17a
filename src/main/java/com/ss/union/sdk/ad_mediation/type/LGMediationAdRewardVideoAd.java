/*
 * Interface for a loaded reward video ad, used in the same order as the full-screen one: set the
 * callback, check isReady, show, then destroy.
 */
package com.ss.union.sdk.ad_mediation.type;

import android.app.Activity;

/**
 * 激励视频广告
 */
public interface LGMediationAdRewardVideoAd {

    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    void showRewardVideoAd(Activity activity);

    interface InteractionCallback {
        void onRewardedAdShow();

        void onRewardClick();

        void onRewardedAdClosed();

        void onVideoComplete();

        void onVideoError();

        /**
         * Carries whether the reward was verified, together with the reward's amount and name.
         */
        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
