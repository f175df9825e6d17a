/*
 * Shows one template (express) feed ad in an overlay above the activity content, placed and sized
 * for the result screen in use. init adds a full-screen RelativeLayout and records the display
 * size. loadNativeExpressAd requests a single ad, renders it and keeps it in mNativeExpressAd.
 * showAd moves the ad's view into the overlay on the UI thread and scales the layout from the
 * 720-wide design space, using offsets held in OhayooAdsMgr. hideAd empties the overlay, destroys
 * the ad and requests the next one, so init must come first and each ad serves only one show/hide
 * cycle.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ss.union.sdk.ad.impl.AdServiceImpl;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NativeExpressFeed {

    public static final String TAG = "dogz.log";

    private int widthPixels;
    private int heightPixels;

    private TTNativeExpressAd mNativeExpressAd;
    private RelativeLayout adContainer;
    private Context mContext;
    /**
     * These values come from the caller of showAd; any value other than 0 or 2 gets the success
     * layout.
     */
    final int WIN_TYPE_NORMAL_FAIL = 0;
    final int WIN_TYPE_NORMAL_SUCC = 1;
    final int WIN_TYPE_CHALLENGE_FAIL = 2;

    public void init(Context _ctx) {
        mContext = _ctx;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The container is added on top of the current content once per init; it starts empty and
        // is filled only by _show.
        adContainer = new RelativeLayout(mContext);

        ((Activity)mContext).addContentView(adContainer, layoutParams);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Pixel size of the default display, used for all placement; it is read only here, so a
        // later size change does not affect layout.
        widthPixels = displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;
    }

    public void showAd(final int winType) {
        // Checked on the calling thread before posting; _show checks again on the UI thread
        // because a hideAd posted earlier can null the ad in between.
        if (mNativeExpressAd == null){
            Log.d(TAG, "loadedAd is null");
            return;
        }

        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _show(winType);
            }
        });
    }

    private void _hide(){
        // Hidden with INVISIBLE, so the container keeps its size and position until the next _show
        // sets them again.
        adContainer.removeAllViews();
        adContainer.setVisibility(View.INVISIBLE);
    }

    private void _show(int winType){

        if (mNativeExpressAd != null){
            // Clearing first keeps a single child, and after a hide it lets the same ad view be
            // added again without it still having a parent.
            adContainer.removeAllViews();
            adContainer.addView(mNativeExpressAd.getExpressAdView());
            _adjustAdView(winType);
            adContainer.setVisibility(View.VISIBLE);
        }

    }

    private void _adjustAdView(int winType) {
        Log.d(TAG, "_adjustAdView");
        // On a 1080-px-wide screen radioW = 1080/720 = 1.5, the factor applied to every
        // design-space value below.
        float radioW = widthPixels*1.0f/AdCodeConstants.DESIGN_WIDHT;
        Log.d(TAG, "radioW=" + radioW);

        // OhayooAdsMgr offsets count in ten-thousandths of the screen size, plus a top safe-area
        // value scaled by radioW; for example, feedSuccX 1000 on a 1080-px screen gives marginX
        // 108. The success values are the default, and the two fail types replace them.
        float marginX = widthPixels*OhayooAdsMgr.feedSuccX/10000.0f;
        float marginY = heightPixels*OhayooAdsMgr.feedSuccY/10000.0f + OhayooAdsMgr.safeAreaTop*radioW;

        if (winType  == WIN_TYPE_NORMAL_FAIL) {
            marginX = widthPixels*OhayooAdsMgr.feedFailX/10000.0f;
            marginY = heightPixels*OhayooAdsMgr.feedFailY/10000.0f + OhayooAdsMgr.safeAreaTop*radioW;
        } else if (winType ==  WIN_TYPE_CHALLENGE_FAIL) {
            marginX = widthPixels*OhayooAdsMgr.challengeFeedX/10000.0f;
            marginY = heightPixels*OhayooAdsMgr.challengeFeedY/10000.0f + OhayooAdsMgr.challengeSafeAreaTop*radioW;
        }

        // With radioW 1.5 the sizes are: success 730x426 px (487 and 284 scaled and truncated),
        // normal fail 730x558, challenge fail 951x537.
        int cusViewWidth = (int)(AdCodeConstants.NEST_AD_WIDTH * radioW);
        int cusViewHeight = (int)(AdCodeConstants.NEST_AD_HEIGHT_SUCCESS * radioW);

        if (winType  == WIN_TYPE_NORMAL_FAIL){
            cusViewHeight = (int)(AdCodeConstants.NEST_AD_HEIGHT_FAIL * radioW);
        } else if (winType ==  WIN_TYPE_CHALLENGE_FAIL) {
            cusViewWidth = (int)(AdCodeConstants.NEST_CHALLENGE_AD_WIDTH * radioW);
            cusViewHeight = (int)(AdCodeConstants.NEST_CHALLENGE_AD_HEIGHT * radioW);
        }

        Log.d(TAG, "marginX="  + marginX  + ",marginY=" + marginY + ",cusViewWidth=" + cusViewWidth);

        adContainer.setX(marginX);
        adContainer.setY(marginY);
        // Edits the existing layout params in place; requestLayout on the container and on the
        // decor view makes the new size take effect.
        adContainer.getLayoutParams().height = cusViewHeight;
        adContainer.getLayoutParams().width = cusViewWidth;

        adContainer.requestLayout();

        ((Activity)mContext).getWindow().getDecorView().requestLayout();
    }
    public void hideAd() {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroying and then reloading at once means the next showAd uses a newly loaded
                // ad; the load is started from the UI thread.
                _hide();

                // 销毁广告
                if (mNativeExpressAd != null){
                    mNativeExpressAd.destroy();
                    mNativeExpressAd = null;
                }
                loadNativeExpressAd();
            }
        });
    }

    /**
     * volatile because the timeout task writes it from the executor's own thread while callers
     * read it on other threads.
     */
    volatile boolean isLoading = false;
    public void loadNativeExpressAd() {
        // Only one ad is held at a time, and further calls are ignored until hideAd destroys it.
        if(mNativeExpressAd != null){
            Log.d(TAG, "广告已经加载完成");
            return;
        }
        if (isLoading) {
            Log.d(TAG, "广告正在加载中...");
            return;
        }
        // Cleared on error, on a non-empty load (both cancel the timer), or by the 5-second timer,
        // so a callback that never arrives blocks loading for only 5 seconds.
        isLoading = true;

        // 超时以后 isLoading 一定false
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(()->{
            isLoading = false;
        },5, TimeUnit.SECONDS);
        // shutdown does not cancel the delayed task: by default a ScheduledThreadPoolExecutor
        // still runs it and then its thread ends; only the shutdownNow calls in the callbacks drop
        // it.
        executor.shutdown();

        // The pixel math is integer, before px2dip: on a 1080x1920 screen 1080*634/720 = 951 and
        // 1920*358/1280 = 537, each plus 20, so the request leaves room for the largest
        // (challenge) layout plus 20 px.
        float expressViewWidth = Utils.inst().px2dip(widthPixels*AdCodeConstants.NEST_CHALLENGE_AD_WIDTH/AdCodeConstants.DESIGN_WIDHT + 20);
        float expressViewHeight = Utils.inst().px2dip(heightPixels*AdCodeConstants.NEST_CHALLENGE_AD_HEIGHT/AdCodeConstants.DESIGN_HEIGHT+20);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdCodeConstants.NATIVE_EXPRESS_CODE)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                // 模板广告的期望大小，单位dp
                .setExpressViewAcceptedSize(
                        expressViewWidth,
                        expressViewHeight)
                .setAdCount(1) // 请求1条广告
                .build();

        AdServiceImpl.getInstance().loadNativeExpressAd2(mContext, adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "load onError: " + code  + message);
                executor.shutdownNow();
                isLoading = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    Log.d(TAG, "onNativeExpressAdLoad: ad is null!");
                    // Returns without storing an ad, so isReady stays false and the flag waits for
                    // the timer.
                    return;
                }
                Log.d(TAG, "onNativeExpressAdLoad success");
                mNativeExpressAd = ads.get(0);
                // The ad is rendered as soon as it loads, before any showAd.
                bindRenderListener(mNativeExpressAd);
                executor.shutdownNow();
                isLoading = false;
            }
        });
    }

    public boolean isReady() {
        // True from a non-empty load until hideAd destroys the ad.
        return mNativeExpressAd != null;
    }

    private void bindRenderListener(TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "onRenderFail: " + code + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "渲染成功");
            }
        });
        //开始渲染广告
        ad.render();

    }

    public void onDestroy(){
        if (mNativeExpressAd != null) {
            mNativeExpressAd.destroy();
        }
    }
}
