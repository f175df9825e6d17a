/*
 * This stub ignores the constructor's activity and keeps only the code id.
 */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTBaseVideoAd;

/**
 * Stand-in for the mediation SDK's full-screen video ad (the mediation SDK is not served here).
 */
public class TTFullVideoAd extends TTBaseVideoAd {

    public TTFullVideoAd(Activity activity, String codeId) {
        super(codeId);
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        load(slot, callback::onFullVideoLoadFail, callback::onFullVideoAdLoad, callback::onFullVideoCached);
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        play(activity, listener::onFullVideoAdShow, listener::onVideoComplete, listener::onSkippedVideo,
                listener::onFullVideoAdClosed);
    }
}
