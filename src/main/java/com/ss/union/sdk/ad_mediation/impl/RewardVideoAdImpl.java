/*
 * Wraps a mediation TTRewardAd as the caller-facing rewarded video and relays its playback events
 * to an InteractionCallback on the main thread. The caller sets the callback with
 * setInteractionCallback and then calls showRewardVideoAd. isReady and destroy delegate straight
 * to the wrapped ad. Showing also reports events through EventReporter: ad_show once per show,
 * ad_show_callback with 1 on show or 0 on video error, and ad_close on close.
 */
package com.ss.union.sdk.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.MainThread;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.ss.union.login.sdk.event.EventReporter;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.sdk.base.thread.MainThreadExecutor;
import com.ss.union.sdk.debug.DebugLogger;

import java.util.Objects;

public class RewardVideoAdImpl implements LGMediationAdRewardVideoAd {

    private TTRewardAd rewardAd;
    /**
     * Read when each posted event runs, not captured at show time, so replacing it after
     * showRewardVideoAd redirects events not yet delivered.
     */
    private InteractionCallback interactionCallback;

    /**
     * Package-private, so only this package, such as MediationAdServiceImpl, creates the wrapper.
     */
    RewardVideoAdImpl(TTRewardAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }


    @Override
    public boolean isReady() {
        return rewardAd.isReady();
    }

    @Override
    public void destroy() {
        rewardAd.destroy();
    }

    @Override
    @MainThread
    public void showRewardVideoAd(final Activity activity) {
        DebugLogger.log("LightGameLog", "fun_ad 网盟广告", "showRewardVideoAd()");
        // The check runs before any thread switch, so a missing callback throws
        // NullPointerException with this message on the caller's own thread.
        Objects.requireNonNull(
                interactionCallback,
                "must set InteractionCallback before showRewardVideoAd");
        // Off the main thread the method reposts itself through MainThreadExecutor and returns.
        // The rerun passes the check again and shows the ad, so ad_show is reported only on the
        // main-thread pass.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    showRewardVideoAd(activity);
                }
            });
            return;
        }
        // Every listener event is posted to MainThreadExecutor rather than called inline, so
        // InteractionCallback methods run on the main thread even when the event already arrives
        // there.
        rewardAd.showRewardAd(activity, new TTRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onRewardedAdShow();
                    }
                });
                // A successful show reports ad_show_callback with 1; onVideoError below reports
                // the same event with 0.
                EventReporter.reportAdEvent("ad_show_callback", null, "union_reward", 1);
            }

            @Override
            public void onRewardClick() {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onRewardClick();
                    }
                });

            }

            @Override
            public void onRewardedAdClosed() {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onRewardedAdClosed();
                    }
                });
                EventReporter.reportAdEvent("ad_close", null, "union_reward", -1);
            }

            @Override
            public void onVideoComplete() {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onVideoComplete();
                    }
                });

            }

            @Override
            public void onVideoError() {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onVideoError();
                    }
                });
                EventReporter.reportAdEvent("ad_show_callback", null, "union_reward", 0);
            }

            @Override
            public void onRewardVerify(final RewardItem item) {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onRewardVerify(
                                item.rewardVerify(), item.getAmount(), item.getRewardName());
                    }
                });
            }

            @Override
            public void onSkippedVideo() {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onSkippedVideo();
                    }
                });
            }
        });
        // Reported once showRewardAd returns, whether or not onRewardedAdShow follows.
        EventReporter.reportAdEvent("ad_show", null, "union_reward", -1);
    }
}
