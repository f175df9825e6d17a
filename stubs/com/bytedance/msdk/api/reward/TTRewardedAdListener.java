package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the mediation SDK's reward show listener (the mediation SDK is not served here).
 */
public interface TTRewardedAdListener {

    void onRewardedAdShow();

    void onRewardClick();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardItem item);

    void onSkippedVideo();
}
