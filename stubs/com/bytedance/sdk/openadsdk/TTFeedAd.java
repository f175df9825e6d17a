package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's self-rendered feed ad (the ad SDK is not served here). Its images are
 * the platform's own drawables, so showing them needs no network.
 */
public class TTFeedAd implements TTNativeAd {

    private final Context context;
    private final AdSlot slot;
    private final int imageMode;
    private View adView;
    private VideoAdListener videoAdListener;

    TTFeedAd(Context context, AdSlot slot, int imageMode) {
        this.context = context;
        this.slot = slot;
        this.imageMode = imageMode;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    /**
     * 2 small image, 3 large image, 4 group of three, 5 video.
     */
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public String getTitle() {
        return "Feed ad " + imageMode;
    }

    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        for (int i = imageMode == 4 ? 3 : 1; i > 0; i--) {
            images.add(new TTImage(slot.imageWidth, slot.imageHeight, url(android.R.drawable.ic_menu_gallery)));
        }
        return images;
    }

    public TTImage getIcon() {
        return new TTImage(48, 48, url(android.R.drawable.star_big_on));
    }

    /**
     * Names the app's own package: its resources resolve the platform's ids too.
     */
    private String url(int id) {
        return "android.resource://" + context.getPackageName() + "/" + id;
    }

    /**
     * The video, for a video ad: one solid view; null for the image modes.
     */
    public View getAdView() {
        if (adView == null && imageMode == 5) {
            adView = new View(context);
            adView.setBackgroundColor(Color.rgb(0x8e, 0x24, 0xaa));
        }
        return adView;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    /**
     * No download ad is made here: every ad opens a landing page (type 2).
     */
    public int getInteractionType() {
        return 2;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    /**
     * The ad counts as shown once registered, and a video starts playing; a tap on the click view
     * is reported as a click.
     */
    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(view -> listener.onAdClicked(view, this));
        listener.onAdShow(this);
        if (adView != null && videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay(this);
        }
    }
}
