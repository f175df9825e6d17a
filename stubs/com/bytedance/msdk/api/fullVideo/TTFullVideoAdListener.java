package com.bytedance.msdk.api.fullVideo;

/**
 * Stand-in for the mediation SDK's full-screen show listener (the mediation SDK is not served here).
 */
public interface TTFullVideoAdListener {

    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
