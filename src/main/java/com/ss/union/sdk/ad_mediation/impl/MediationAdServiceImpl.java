/*
 * Loads full-screen and rewarded videos through the mediation SDK and hands the results to the
 * caller's listeners on the main thread. Both load methods follow the same sequence. They check
 * SdkInitChecker, build the AdSlot from the DTO with AdSlotFactory, report init_code_id, create
 * the ad object for the DTO's code id, start loading with a callback, and then report ad_load. The
 * callback reports ad_load_callback with 0 on failure and 1 on load. It posts every listener call
 * through a main-looper Handler, wrapping the ad in FullScreenVideoAdImpl or RewardVideoAdImpl.
 */
package com.ss.union.sdk.ad_mediation.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.ss.union.game.sdk.SdkInitChecker;
import com.ss.union.login.sdk.event.EventReporter;
import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.slot.AdSlotFactory;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.sdk.debug.DebugLogger;

public class MediationAdServiceImpl implements LGMediationAdService {

    /**
     * Lazy singleton built by getInstance with the same double check as the splash service: no
     * lock once set, and at most one creation under the lock.
     */
    private static MediationAdServiceImpl instance;

    public static MediationAdServiceImpl getInstance() {
        if (instance == null) {
            synchronized (MediationAdServiceImpl.class) {
                if (instance == null) {
                    instance = new MediationAdServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadFullScreenVideoAd(
            final Activity activity,
            LGMediationAdFullScreenVideoAdDTO dto,
            final MediationFullScreenVideoAdListener listener) {
        // Without initialization, error -204 is delivered at once on the calling thread, no events
        // are reported and no ad object is created; a null listener is skipped here.
        if (!SdkInitChecker.isInitialized()) {
            if (listener != null) {
                listener.onError(-204, "SDK还未初始化完成");
            }
            return;
        }
        AdSlot adSlot = AdSlotFactory.buildAdSlot(dto);
        // Reading dto.codeID dereferences the DTO, so dto must be non-null by this point.
        final String codeId = dto.codeID;
        // The last reportAdEvent argument is -1 for request-stage events, 0 for a failed load and
        // 1 for a successful one, as used across this class.
        EventReporter.reportAdEvent("init_code_id", codeId, "union_full", -1);
        final TTFullVideoAd fullVideoAd = new TTFullVideoAd(activity, codeId);
        fullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
            // Bound to the main looper, so posts reach the main thread whichever thread invokes
            // the load callbacks.
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onFullVideoLoadFail(final AdError adError) {
                // Only the listener call is posted; the failure event below is reported at once on
                // the callback's own thread, so it can be sent before the listener runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(adError.code, adError.message);
                    }
                });
                EventReporter.reportAdEvent("ad_load_callback", codeId, "union_full", 0);
            }

            @Override
            public void onFullVideoAdLoad() {
                DebugLogger.log("LightGameLog", "fun_ad 网盟广告", "loadFullScreenVideoAd() AdLoaded");
                // On success the event is reported before the listener is posted, the reverse of
                // the failure path's order.
                EventReporter.reportAdEvent("ad_load_callback", codeId, "union_full", 1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh FullScreenVideoAdImpl is built here and another in
                        // onFullVideoCached, so the two callbacks deliver different wrappers
                        // around the same fullVideoAd.
                        listener.onFullVideoAdLoad(new FullScreenVideoAdImpl(fullVideoAd));
                    }
                });
            }

            @Override
            public void onFullVideoCached() {
                DebugLogger.log("LightGameLog", "fun_ad 网盟广告", "loadFullScreenVideoAd() Cached");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullVideoCached(new FullScreenVideoAdImpl(fullVideoAd));
                    }
                });
            }
        });
        // Reported as soon as loadFullAd returns, without waiting for any load callback.
        EventReporter.reportAdEvent("ad_load", codeId, "union_full", -1);
    }

    @Override
    public void loadRewardVideoAd(
            Activity activity,
            LGMediationAdRewardVideoAdDTO dto,
            @NonNull final MediationRewardVideoAdListener listener) {
        // Unlike the full-screen path, the listener is called without a null check; the NonNull
        // annotation expresses that requirement.
        if (!SdkInitChecker.isInitialized()) {
            listener.onError(-204, "SDK还未初始化完成");
            return;
        }
        AdSlot adSlot = AdSlotFactory.buildAdSlot(dto);

        final String codeID = dto.codeID;
        EventReporter.reportAdEvent("init_code_id", codeID, "union_reward", -1);
        final TTRewardAd rewardAd = new TTRewardAd(activity, codeID);
        // One wrapper is created before loading and shared by both success callbacks, so the
        // caller gets the same object twice, and an InteractionCallback set after load stays in
        // place once cached.
        final LGMediationAdRewardVideoAd rewardVideoAd = new RewardVideoAdImpl(rewardAd);
        rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void onRewardVideoLoadFail(final AdError adError) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // adError is read later inside the posted runnable, which is why the
                        // parameter is final.
                        listener.onError(adError.code, adError.message);
                    }
                });
                EventReporter.reportAdEvent("ad_load_callback", codeID, "union_reward", 0);
            }

            @Override
            public void onRewardVideoAdLoad() {
                DebugLogger.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() AdLoaded");
                EventReporter.reportAdEvent("ad_load_callback", codeID, "union_reward", 1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLogger.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() 网络完毕 准备回调");
                        listener.onRewardVideoAdLoad(rewardVideoAd);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                DebugLogger.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() Cached");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLogger.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() 缓存完毕 准备回调");
                        listener.onRewardVideoCached(rewardVideoAd);
                    }
                });
            }

        });
        // Like the full-screen path, this is reported when loadRewardAd returns, not after a
        // callback.
        EventReporter.reportAdEvent("ad_load", codeID, "union_reward", -1);
    }

}
