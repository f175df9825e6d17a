/*
 * Extends the ad SDK's splash listener with one extra notice, for a splash ad that the group rules
 * chose not to load.
 */
package com.ss.union.sdk.ad.callback;

import com.bytedance.sdk.openadsdk.TTAdNative;

public interface SplashAdCallback extends TTAdNative.SplashAdListener {

    /**
     * 按分组策略不展示开屏广告时回调
     */
    void onSplashAdNotShown(int code, String s);
}
