/*
 * Adapts a mediation TTFullVideoAd to the LGMediationAdFullScreenVideoAd interface. The caller
 * sets an InteractionCallback and then calls showFullScreenVideoAd. The show moves itself to the
 * main thread when needed and hands the SDK a listener. Each SDK event is posted to the main
 * thread for the callback, and the show, close and error events are also reported through
 * EventReporter under the ad type union_full.
 */
package com.ss.union.sdk.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.MainThread;

import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.ss.union.login.sdk.event.EventReporter;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.sdk.base.thread.MainThreadExecutor;
import com.ss.union.sdk.debug.DebugLogger;

import java.util.Objects;

/**
 * Wraps one TTFullVideoAd and relays its show events to the caller's callback on the main thread,
 * as RewardVideoAdImpl does for the reward ad.
 */
public class FullScreenVideoAdImpl implements LGMediationAdFullScreenVideoAd {

    private TTFullVideoAd fullVideoAd;
    private InteractionCallback interactionCallback;

    /**
     * Package-private constructor, so only code in this package wraps an ad.
     */
    FullScreenVideoAdImpl(TTFullVideoAd fullVideoAd) {
        this.fullVideoAd = fullVideoAd;
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    @Override
    public boolean isReady() {
        return fullVideoAd.isReady();
    }

    @Override
    public void destroy() {
        fullVideoAd.destroy();
    }

    @Override
    @MainThread
    public void showFullScreenVideoAd(final Activity activity) {
        DebugLogger.log("LightGameLog", "fun_ad 网盟广告", "showFullScreenVideoAd()");
        // Checked before the thread hop, so a missing callback fails at once on the caller's
        // thread rather than later inside a posted task.
        Objects.requireNonNull(
                interactionCallback,
                "must set InteractionCallback before showFullScreenVideoAd");
        // Off the main thread the method posts itself and returns; the posted call runs the whole
        // method again on the main thread, where this check passes.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.getInstance().post(() -> showFullScreenVideoAd(activity));
            return;
        }
        fullVideoAd.showFullAd(activity, new TTFullVideoAdListener() {

            @Override
            public void onFullVideoAdShow() {
                // Each callback is posted rather than called, so it reaches the game later on the
                // main thread whatever thread the SDK listener runs on; interactionCallback is
                // read when the task runs, not when the event arrives.
                MainThreadExecutor.getInstance().post(() -> interactionCallback.onFullVideoAdShow());
                // Status 1 marks a successful show; onVideoError reports the same event with 0,
                // and the close carries -1 for no status.
                EventReporter.reportAdEvent("ad_show_callback", null, "union_full", 1);
            }

            @Override
            public void onFullVideoAdClick() {
                MainThreadExecutor.getInstance().post(() -> interactionCallback.onFullVideoAdClick());
            }

            @Override
            public void onFullVideoAdClosed() {
                MainThreadExecutor.getInstance().post(() -> interactionCallback.onFullVideoAdClosed());
                EventReporter.reportAdEvent("ad_close", null, "union_full", -1);
            }

            @Override
            public void onVideoComplete() {
                MainThreadExecutor.getInstance().post(() -> interactionCallback.onVideoComplete());
            }

            @Override
            public void onVideoError() {
                MainThreadExecutor.getInstance().post(() -> interactionCallback.onVideoError());
                EventReporter.reportAdEvent("ad_show_callback", null, "union_full", 0);
            }

            @Override
            public void onSkippedVideo() {
                MainThreadExecutor.getInstance().post(() -> interactionCallback.onSkippedVideo());
            }
        });
        // Reported on the main thread once showFullAd has returned; the listener's own reports go
        // out whenever the SDK calls it.
        EventReporter.reportAdEvent("ad_show", null, "union_full", -1);
    }
}
