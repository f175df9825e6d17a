/*
 * Gates feed (express) and splash ad requests behind SDK initialization and a configured splash
 * group, then passes them to TTAdSdk. showSplashAd first checks initialization, the enabled flag
 * and a non-empty AppLog device id. showSplashAdByGroup then applies a group rule whose stored
 * time and counter live in SplashAdConfig. Only the loading branches reach loadSplashAd2, which
 * rechecks ad-SDK readiness and moves itself onto the main thread before calling loadSplashAd.
 * Load results pass through thin wrapper listeners that replace a null error message with an empty
 * string.
 */
package com.ss.union.sdk.ad.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ss.union.game.sdk.AdSdkManager;
import com.ss.union.game.sdk.GameSDKOption;
import com.ss.union.game.sdk.SdkInitChecker;
import com.ss.union.game.sdk.SplashAdConfig;
import com.ss.union.gamecommon.util.DateUtils;
import com.ss.union.gamecommon.util.StringResources;
import com.ss.union.sdk.ad.AdService;
import com.ss.union.sdk.ad.callback.SplashAdCallback;

import java.util.List;

/**
 * 广告服务实现
 */
public class AdServiceImpl implements AdService {

    /**
     * Created lazily by getInstance; the outer null check skips the lock once the instance exists,
     * and the inner check stops two racing threads from each creating one.
     */
    private static AdServiceImpl instance;

    public static AdServiceImpl getInstance() {
        if (instance == null) {
            synchronized (AdServiceImpl.class) {
                if (instance == null) {
                    instance = new AdServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadNativeExpressAd2(@NonNull Context context, AdSlot slot, @NonNull TTAdNative.NativeExpressAdListener listener) {
        // Without initialization the listener gets error -204 at once on the calling thread, and
        // no ad request is made.
        if (!SdkInitChecker.isInitialized()) {
            if (listener != null) {
                listener.onError(-204, "SDK还未初始化完成");
            }
            return;
        }
        // Only the application context is handed to createAdNative, so the ad object holds no
        // reference to a passed Activity.
        Context applicationContext = context.getApplicationContext();
        TTAdSdk.getAdManager().createAdNative(applicationContext).loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Swaps a null message for "" so the caller's listener never receives null; the
                // error code passes through unchanged.
                if (s == null) {
                    s = "";
                }
                listener.onError(i, s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                listener.onNativeExpressAdLoad(list);
            }
        });
    }

    /**
     * Reached only from showSplashAdByGroup; it checks AdSdkManager readiness, which is a separate
     * check from the SdkInitChecker test used by the public methods.
     */
    private void loadSplashAd2(@NonNull Context context, AdSlot slot, @NonNull TTAdNative.SplashAdListener listener, int timeoutMillis) {
        if (!AdSdkManager.getInstance().isAdSdkInitialized()) {
            Log.e("loadSplashAd", "adSdk is not  init ...");
            listener.onError(-204, "SDK还未初始化完成");
            return;
        }
        // Off the main thread, the whole call, readiness check included, is reposted to the main
        // looper and this pass returns without loading, so loadSplashAd is only ever issued on the
        // main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadSplashAd2(context, slot, listener, timeoutMillis);
                }
            });
            return;
        }
        Context mApplicationContext = context.getApplicationContext();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mApplicationContext);
        // The passed listener is the SplashAdCallback from showSplashAd; it receives onError,
        // onTimeout and onSplashAdLoad as forwarded, and timeoutMillis goes straight to the ad
        // SDK.
        mTTAdNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                if (s == null) {
                    s = "";
                }
                listener.onError(i, s);
            }

            @Override
            public void onTimeout() {
                listener.onTimeout();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                listener.onSplashAdLoad(ttSplashAd);
            }
        }, timeoutMillis);
    }

    @Override
    public void showSplashAd(@NonNull Context context, @NonNull AdSlot slot, int timeoutMillis, @NonNull SplashAdCallback splashAdListener) {
        if (!SdkInitChecker.isInitialized()) {
            if (splashAdListener != null) {
                splashAdListener.onError(-204, "SDK还未初始化完成");
            }
            return;
        }
        // SplashAdConfig supplies both this option and the per-group time and counter that
        // showSplashAdByGroup reads and updates.
        GameSDKOption.SplashAdOption option = SplashAdConfig.getInstance().getSplashAdOption();
        // Error 1005 is sent when splash ads are disabled or AppLog.getDid() is null or empty,
        // since TextUtils.isEmpty covers both; no group rule runs in that case.
        if (!option.isSplashAdEnabled() || TextUtils.isEmpty(AppLog.getDid())) {
            splashAdListener.onError(1005, StringResources.getInstance().getString("no_show_splash_ad"));
            return;
        }

        showSplashAdByGroup(context, slot, timeoutMillis, splashAdListener, option);
    }

    /**
     * 按开屏广告分组决定是否拉取广告
     */
    private void showSplashAdByGroup(@NonNull Context context, @NonNull AdSlot slot, int timeoutMillis, @NonNull SplashAdCallback splashAdListener, GameSDKOption.SplashAdOption option) {
        // Each rule either loads the ad or reports onSplashAdNotShown with its own code: 1001 for
        // any group not listed below, 1002 when B1 has already loaded today, and 1003 for B2 after
        // its first request of the day. B3 always loads.
        switch (option.getGroup()) {
            default:
                splashAdListener.onSplashAdNotShown(1001, StringResources.getInstance().getString("splash_ad_a_group_message"));
                break;
            case B1:
                // B1 loads at most once per calendar day: the stored time is compared with now and
                // is updated right after loadSplashAd2 returns, so a second call on the same day
                // gets 1002. The time is stored even if the load later fails or was reposted to
                // the main thread.
                if (DateUtils.isSameDay(System.currentTimeMillis(), SplashAdConfig.getInstance().getB1GroupTime())) {
                    splashAdListener.onSplashAdNotShown(1002, StringResources.getInstance().getString("splash_ad_b1_group_message"));
                } else {
                    loadSplashAd2(context, slot, splashAdListener, timeoutMillis);
                    SplashAdConfig.getInstance().updateB1GroupTime();
                }
                break;
            case B2:
                // A new day clears the counter, so the first B2 request each day sees zero and
                // loads. Example: yesterday left the count at 1. Today's first call resets it to
                // 0, loads, stores today's time and advances the count. A second call today finds
                // a non-zero count and reports 1003.
                if (!DateUtils.isSameDay(System.currentTimeMillis(), SplashAdConfig.getInstance().getB2GroupTime())) {
                    SplashAdConfig.getInstance().resetB2GroupCount();
                }
                if (SplashAdConfig.getInstance().getB2GroupCount() == 0) {
                    loadSplashAd2(context, slot, splashAdListener, timeoutMillis);
                    SplashAdConfig.getInstance().updateB2GroupTime();
                    SplashAdConfig.getInstance().advanceB2GroupCount();
                } else {
                    // The value returned by advanceB2GroupCount fills the format placeholder in
                    // the 1003 message, and the counter keeps advancing with each skipped request
                    // that day.
                    int groupCount = SplashAdConfig.getInstance().advanceB2GroupCount();
                    String showString = String.format(StringResources.getInstance().getString("splash_ad_b2_group_message"), groupCount);
                    splashAdListener.onSplashAdNotShown(1003, showString);
                }
                break;
            case B3:
                // B3 keeps no time or count, so every request loads.
                loadSplashAd2(context, slot, splashAdListener, timeoutMillis);
                break;
        }
    }

}
