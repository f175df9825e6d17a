/*
 * Builds one labelled view of the slot's express size times screen density; render always posts
 * success on the main looper, never failure, and destroy only drops the listener.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's express (SDK-rendered) feed ad (the ad SDK is not served here): one
 * labelled view of the slot's accepted size.
 */
public class TTNativeExpressAd {

    private final TextView expressAdView;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        width = slot.expressViewWidth;
        height = slot.expressViewHeight;
        float density = context.getResources().getDisplayMetrics().density;
        expressAdView = new TextView(context);
        expressAdView.setText("AD");
        expressAdView.setGravity(Gravity.CENTER);
        expressAdView.setTextColor(Color.WHITE);
        expressAdView.setBackgroundColor(Color.rgb(0x15, 0x65, 0xc0));
        expressAdView.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (height * density)));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(expressAdView, width, height));
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void destroy() {
        listener = null;
    }
}
