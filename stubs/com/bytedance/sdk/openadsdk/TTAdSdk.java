package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point (the ad SDK is not served here): it hands out loaders.
 */
public class TTAdSdk {

    private static final TTAdSdk adManager = new TTAdSdk();

    public static TTAdSdk getAdManager() {
        return adManager;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
