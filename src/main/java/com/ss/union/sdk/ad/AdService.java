package com.ss.union.sdk.ad;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ss.union.sdk.ad.callback.SplashAdCallback;

/**
 * 广告服务接口
 */
public interface AdService {

    /**
     * 拉取信息流广告
     */
    void loadNativeExpressAd2(@NonNull Context context, AdSlot slot, @NonNull TTAdNative.NativeExpressAdListener listener);

    /**
     * 显示开屏广告
     */
    void showSplashAd(@NonNull Context context, @NonNull AdSlot slot, int timeoutMillis,
                      @NonNull SplashAdCallback splashAdListener);
}
