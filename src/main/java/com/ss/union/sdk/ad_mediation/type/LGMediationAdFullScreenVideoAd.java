/*
 * Interface for a loaded full-screen video ad: set the InteractionCallback, check isReady, then
 * show. FullScreenVideoAdImpl throws if show comes before the callback is set.
 */
package com.ss.union.sdk.ad_mediation.type;

import android.app.Activity;

/**
 * 全屏视频广告
 */
public interface LGMediationAdFullScreenVideoAd {

    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    void showFullScreenVideoAd(Activity activity);

    interface InteractionCallback {
        void onFullVideoAdShow();

        void onFullVideoAdClick();

        void onFullVideoAdClosed();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}
