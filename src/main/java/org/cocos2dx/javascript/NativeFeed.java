/*
 * Loads one self-rendered feed ad and draws it into views owned by an AdHolder, picking a picture
 * or video layout from the ad's image mode. init creates the ad client, records the screen size
 * and builds the holder. loadFeedAd keeps the first returned ad in loadedAd, and showAd renders it
 * on the UI thread through setAdView, which fills the holder and registers the container for
 * clicks. hideAd hides the holder, drops the ad and loads another for the same slot. OhayooEvent
 * gets a request event before each load and a result event after it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class NativeFeed {
    /**
     * 信息流广告组件
     * 1. 加载信息流广告
     * 2. 展示信息流广告
     * 3. 设置视频广告点击事件监听
     */

    public static final String TAG = "dogz.log";

    private TTAdNative mTTAdNative;
    private Button mCreativeButton;
    private Context mContext;
    /**
     * Remembered by loadFeedAd so hideAd can reload the same slot; null until the first load.
     */
    private String slotId = null;
    AdHolder adHolder;

    int width;
    int height;

    public void init(Context _ctx) {
        mContext = _ctx;

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);

        WindowManager manager = ((Activity)mContext).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;

        adHolder = new AdHolder();
        adHolder.init(mContext);
    }

    protected void onDestroy() {
        if (mCreativeButton != null) {
            mCreativeButton = null;
        }
    }

    public void loadFeedAd(String _slotId){
        slotId = _slotId;
        Log.d("dogz.log", "loadFeedAd");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();

        OhayooEvent.getInstance().gameAdRequest(AdCodeConstants.VIDEO_TYPE_FEED, AdCodeConstants.NATIVE_FEED_CODE);

        // The load is asynchronous, and loadedAd stays as it is until onFeedAdLoad delivers a
        // non-empty list.
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("dogz.log", "loadFeedAd error code=" + code + "," +" message=" + message );
                // A failure reports the SDK error code and leaves loadedAd unchanged, so after a
                // hideAd, isReady stays false until a later load succeeds.
                OhayooEvent.getInstance().gameAdSend(AdCodeConstants.VIDEO_TYPE_FEED, AdCodeConstants.NATIVE_FEED_CODE, code);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Log.d("dogz.log", "on FeedAdLoaded: ad is null!");
                    return;
                } else {
                    if(ads != null ) {
                        // Only the first ad is kept, matching setAdCount(1); the activity is set
                        // here for every loaded ad, so download handling has it before any show.
                        loadedAd = ads.get(0);
                        loadedAd.setActivityForDownloadApp((Activity)mContext);
                        Log.d(TAG, "feed type=" + getItemViewType(loadedAd));
                    }
                }
                // 2000 is reported on success where onError reports the error code; an empty list
                // returns earlier and reports nothing.
                OhayooEvent.getInstance().gameAdSend(AdCodeConstants.VIDEO_TYPE_FEED, AdCodeConstants.NATIVE_FEED_CODE, 2000);
            }
        });
    }

    /**
     * Declared after its first use but an ordinary field; onFeedAdLoad sets it and hideAd clears
     * it.
     */
    TTFeedAd loadedAd = null;

    public boolean isReady() {
        return loadedAd != null;
    }
    /**
     * Returns on the calling thread when nothing is loaded; the view work is posted to the UI
     * thread, where the holder's views must be changed.
     */
    public void showAd(final int layoutType) {
        if (loadedAd == null){
            Log.d(TAG, "loadedAd is null");
            return;
        }

        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setAdView(loadedAd, layoutType);
            }
        });
    }

    public void hideAd() {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing loadedAd before the reload makes isReady false until the new ad
                // arrives.
                adHolder.hide();
                loadedAd = null;
                if (slotId != null) {
                    loadFeedAd(slotId);
                }
            }
        });
    }

    /**
     * * 先判断每条数据的广告类型
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;   //横版3张大图广告
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;   //小图单独出
    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3; //单张大图
    private static final int ITEM_VIEW_TYPE_VIDEO = 4;
    private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;


    /**
     * Maps the SDK image mode to a layout type: 2 is small, 3 large, 4 group, 5 or 15 video, and
     * 16 vertical picture. A null ad gives ITEM_VIEW_TYPE_NORMAL, and any other mode gives it too,
     * with a log line.
     */
    public int getItemViewType(TTFeedAd ad) {
        if (ad == null) {
            return ITEM_VIEW_TYPE_NORMAL;
        }

        // 小图
        if (ad.getImageMode() == 2) {
            return ITEM_VIEW_TYPE_SMALL_PIC_AD;
        }

        // 大图
        if (ad.getImageMode() == 3) {
            return ITEM_VIEW_TYPE_LARGE_PIC_AD;
        }

        // 组图
        if (ad.getImageMode() == 4) {
                return ITEM_VIEW_TYPE_GROUP_PIC_AD;
        }

        // 横版或竖版视频
        if (ad.getImageMode() == 5 ||
                ad.getImageMode() == 15) {
            return ITEM_VIEW_TYPE_VIDEO;
        }

        // 竖图
        if (ad.getImageMode() == 16) {
            return ITEM_VIEW_TYPE_VERTICAL_IMG;
        }

        Log.d(TAG, "图片展示样式错误");
        return ITEM_VIEW_TYPE_NORMAL;
    }



    public void setAdView(TTFeedAd ad, int layoutType) {
        // Small, group and large pictures share the single-image layout, which shows only the
        // first image, and video gets its own view; NORMAL and VERTICAL_IMG match no case, so
        // nothing is drawn for them.
        int type = getItemViewType(ad);
        switch (type) {
            case ITEM_VIEW_TYPE_SMALL_PIC_AD:
                _setLargeAdView(ad, layoutType);
                break;
            case ITEM_VIEW_TYPE_GROUP_PIC_AD:
                _setLargeAdView(ad, layoutType);
                break;
            case ITEM_VIEW_TYPE_LARGE_PIC_AD:
                _setLargeAdView(ad, layoutType);
                break;
            case ITEM_VIEW_TYPE_VIDEO:
                _setVideoView(ad, layoutType);
                break;
        }
    }

    /**
     * Static, so every NativeFeed instance shares it; it guards the swap of the video container's
     * child.
     */
    static Object _lock = new Object();


    private void _setLargeAdView(TTFeedAd ad, int layoutType) {
        Log.d(TAG,"_setLargeAdView");
        // 标题
        adHolder.titleView.setText(ad.getTitle());

        // 主图
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            // Only the first image is used, even for group ads; a missing or invalid image leaves
            // the image view untouched.
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Log.d(TAG, "url=" + image.getImageUrl());
                Glide.with(mContext).load(image.getImageUrl()).into(adHolder.imageView);
            }
        }

        // 广告图标
        if (ad.getIcon() != null && ad.getIcon().isValid()) {
            Glide.with(mContext).load(ad.getIcon().getImageUrl()).into(adHolder.iconView);
        }

        // Layout is applied after the content is set, and layoutType passes through to the holder
        // unchanged.
        adHolder.setLargeLayout(layoutType);

        // 注册广告交互
        bindData(adHolder.largeAdContainer, adHolder.imageView, ad);
    }


    private void _setVideoView(TTFeedAd ad, int layoutType) {
        // The listener only logs, except that the start of playback requests a layout pass on the
        // decor view.
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                //视频广告加载完毕
            }
            @Override
            public void onVideoError(int errorCode, int extraCode) {
                //视频广告播放出错
                Log.d(TAG, "===errorCode=" + errorCode);

            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                //广告开始播放
                Log.d(TAG, "===onVideoAdStartPlay=");
                ((Activity)mContext).getWindow().getDecorView().requestLayout();
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                //广告暂停
                Log.d(TAG, "===onVideoAdPaused=");
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                //广告继续播放
                Log.d(TAG, "===onVideoAdContinuePlay=");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                //广告播放进度
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                //广告播放完成
                Log.e(TAG, "===onVideoAdComplete");
            }
        });

        Log.d(TAG, "----adHolder.videoView.post");

        View adView = ad.getAdView();
        if (adView != null) {
            // A view that already has a parent is not added again, since Android rejects adding a
            // child that has one; the container then keeps its current child.
            if (adView.getParent() == null) {
                Log.d(TAG, "----videoContainer.addView 2");
                synchronized (_lock){
                    adHolder.videoContainer.removeAllViews();
                    adHolder.videoContainer.addView(adView);
                }
            }
        }

        adHolder.setVideoLayout(layoutType);

        // For video, the container itself is both the registered view and the click view.
        bindData(adHolder.videoContainer, adHolder.videoContainer, ad);
    }

    private void bindData(View container, View clickView, TTFeedAd ad){
        // Registers the container and the click view with the SDK; each listener callback only
        // logs, and skips a null ad.
        ad.registerViewForInteraction((ViewGroup)container, clickView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    Log.d(TAG, "广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    Log.d(TAG, "广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    Log.d(TAG, "onAdShow 广告" + ad.getTitle() + "展示");
                }
            }
        });

        // Only download-type ads get the Activity here; loadFeedAd already set it once for every
        // loaded ad.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                // 下载类广告需要传入activity
                if (mContext instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) mContext);
                }
                break;
            default:
                break;
        }
    }
}
