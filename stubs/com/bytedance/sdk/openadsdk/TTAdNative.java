/*
 * Loads answer on the main looper with locally made ads; feed ads cycle image modes through a
 * static counter that the tests reset.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * Stand-in for the ad SDK's loader (the ad SDK is not served here). Each load answers later on the
 * main thread with ads made here, or fails when the code id is not all digits.
 */
public class TTAdNative {

    public static final int ERROR_CODE_ID = 400;

    /**
     * Successive feed ads take turns: large image, video, small image, group.
     */
    private static final int[] FEED_IMAGE_MODES = {3, 5, 2, 4};
    private static int feedAdCount = 0;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * timeoutMillis is ignored, so onTimeout never fires in this stub, unlike the ad SDK, which
     * reports a timeout when loading overruns it.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener::onError, () -> listener.onFeedAdLoad(make(slot,
                () -> new TTFeedAd(context, slot, FEED_IMAGE_MODES[feedAdCount++ % FEED_IMAGE_MODES.length]))));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(make(slot, () -> new TTNativeExpressAd(context, slot))));
    }

    private static <T> List<T> make(AdSlot slot, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(ad.get());
        }
        return ads;
    }

    private static void answer(AdSlot slot, BiConsumer<Integer, String> error, Runnable load) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.codeId == null || !slot.codeId.matches("\\d+")) {
                error.accept(ERROR_CODE_ID, "invalid code id: " + slot.codeId);
            } else {
                load.run();
            }
        });
    }
}
