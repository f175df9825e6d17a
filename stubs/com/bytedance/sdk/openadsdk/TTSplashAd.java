package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's splash ad (the ad SDK is not served here): a full-screen view that
 * shows for a few seconds once its listener is set, then reports time over; its skip control
 * reports a skip.
 */
public class TTSplashAd {

    public static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.rgb(0xf9, 0xa8, 0x25));
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(view -> {
            handler.removeCallbacksAndMessages(null);
            listener.onAdSkip();
        });
        splashView.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        listener.onAdShow(splashView, getInteractionType());
        handler.postDelayed(listener::onAdTimeOver, SHOW_MILLIS);
    }

    /**
     * No download ad is made here: every ad opens a landing page (type 2).
     */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
