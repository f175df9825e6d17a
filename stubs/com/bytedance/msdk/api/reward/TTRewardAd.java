package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseVideoAd;

/**
 * Stand-in for the mediation SDK's reward video ad (the mediation SDK is not served here). A
 * completed play also verifies the slot's reward.
 */
public class TTRewardAd extends TTBaseVideoAd {

    public TTRewardAd(Activity activity, String codeId) {
        super(codeId);
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        load(slot, callback::onRewardVideoLoadFail, callback::onRewardVideoAdLoad, callback::onRewardVideoCached);
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        play(activity, listener::onRewardedAdShow, () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem(true, adSlot.getRewardAmount(), adSlot.getRewardName()));
        }, listener::onSkippedVideo, listener::onRewardedAdClosed);
    }
}
