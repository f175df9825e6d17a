package com.bytedance.msdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.function.Consumer;

/**
 * Stand-in (the mediation SDK is not served here): what its reward and full-screen video ads share.
 * A load answers later, off the caller's stack, loaded and then cached, or fails when the code id
 * is not all digits. The ad is ready from the load until it is shown or destroyed. A show puts a
 * full-screen view with a skip control over the activity and plays for a short while.
 */
public abstract class TTBaseVideoAd {

    public static final int ERROR_CODE_ID = 400;
    public static final long PLAY_MILLIS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;
    protected AdSlot adSlot;
    private boolean ready;

    protected TTBaseVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    protected void load(AdSlot slot, Consumer<AdError> failed, Runnable loaded, Runnable cached) {
        adSlot = slot;
        handler.post(() -> {
            if (codeId == null || !codeId.matches("\\d+")) {
                failed.accept(new AdError(ERROR_CODE_ID, "invalid code id: " + codeId));
                return;
            }
            ready = true;
            loaded.run();
            cached.run();
        });
    }

    /**
     * Reports shown; then, after the play, completed and closed; or, on the skip control,
     * skipped and closed.
     */
    protected void play(Activity activity, Runnable shown, Runnable completed, Runnable skipped, Runnable closed) {
        ready = false;
        FrameLayout playView = new FrameLayout(activity);
        playView.setBackgroundColor(Color.BLACK);
        Button skip = new Button(activity);
        skip.setText("跳过");
        playView.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        activity.addContentView(playView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Runnable complete = () -> end(playView, completed, closed);
        skip.setOnClickListener(view -> {
            handler.removeCallbacks(complete);
            end(playView, skipped, closed);
        });
        handler.post(shown);
        handler.postDelayed(complete, PLAY_MILLIS);
    }

    private static void end(View playView, Runnable outcome, Runnable closed) {
        outcome.run();
        ((ViewGroup) playView.getParent()).removeView(playView);
        closed.run();
    }
}
