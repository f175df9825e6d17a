/*
 * Shows a splash ad over the activity and keeps one more ad loaded for later. init adds a
 * full-screen container, arms a 5000 ms fallback message and requests an ad that is attached at
 * once. Every load failure, load timeout, skip or countdown end runs goToMainActivity, which
 * empties the container, drops the held ad and requests the next ad in keep-for-later mode.
 * showPreLoadedInterstitial then displays that held ad. The isLoading flag allows only one request
 * at a time, and every load callback clears it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.WeakHandler;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ss.union.sdk.ad.callback.SplashAdCallback;
import com.ss.union.sdk.ad.impl.AdServiceImpl;

public class SplashScreen implements WeakHandler.IHandler {

    private static final String TAG = "dogz.log";
    private static final int AD_TIME_OUT = 5000;
    private static final int STRATEGY_AD_TIME_OUT = 5000;
    private static final int MSG_GO_MAIN = 1;
    private Activity activity;

    private final WeakHandler mHandler = new WeakHandler(this);

    private boolean mForceGoMain;
    private boolean mHasLoaded;

    private TTSplashAd loadedAd;
    private FrameLayout mSplashContainer;
    private boolean isLoading = false;
    private boolean initial = false;

    /**
     * Runs once per instance because of initial, so later calls return even with a different
     * activity. The timeout message is posted before the request so that a first load that never
     * answers still clears the container after 5000 ms.
     */
    public void init(Activity activity) {
        if(initial) return;
        initial = true;

        if(mSplashContainer == null) {
            mSplashContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentParams.gravity = Gravity.TOP;
            activity.addContentView(mSplashContainer, contentParams);
        }

        this.activity = activity;
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdCodeConstants.SPLASH_CODE)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        loadStrategySplashAd(adSlot, false);
    }

    /**
     * Returns early while an ad is held, so at most one ad is kept. loadStrategySplashAd also
     * ignores the call while a request is running.
     */
    public void preLoadInterstitial() {
        Log.d(TAG, "try preLoadInterstitial");
        if(loadedAd != null) return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdCodeConstants.SPLASH_CODE)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        loadStrategySplashAd(adSlot, true);
        Log.d(TAG, "preLoadInterstitial 2");
    }

    public void showPreLoadedInterstitial() {
        // Posted to the UI thread because it changes views. With a held ad, it re-arms the 5000 ms
        // message, swaps the ad view into the container and hooks the listener so that a skip or
        // countdown end dismisses it; the ad stays in loadedAd until then. Without one, it clears
        // isLoading so the next preLoadInterstitial can request again.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "try showPreLoadedInterstitial");
                if(loadedAd != null) {
                    Log.d(TAG, " showPreLoadedInterstitial");
                    mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
                    View splashView = loadedAd.getSplashView();
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashView);
                    setAdInteractionListener(loadedAd);
                }else {
                    Log.d(TAG, " No PreLoadedInterstitial ");
                    isLoading = false;
                }
            }

        });
    }

    public void onResume() {
        // After any onStop, each later resume cancels pending messages and dismisses the splash,
        // because mForceGoMain is not reset in this class.
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
    }

    public void onStop() {
        mForceGoMain = true;
    }

    // preLoad: keep the loaded ad for later instead of showing it right away
    private void loadStrategySplashAd(AdSlot adSlot, boolean preLoad) {
        // Drops the call while a request is in flight, and every callback below resets the flag.
        // Each failure path ends in goToMainActivity, which starts a fresh keep-for-later request.
        if(isLoading) return;
        isLoading = true;
        AdServiceImpl.getInstance().showSplashAd(activity.getApplicationContext(), adSlot, STRATEGY_AD_TIME_OUT, new SplashAdCallback() {
            @Override
            public void onSplashAdNotShown(int code, String msg) {
                Log.d(TAG, msg);
                mHasLoaded = true;
                isLoading = false;
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onError(int code, String msg) {
                Log.d(TAG, msg);
                mHasLoaded = true;
                isLoading = false;
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onTimeout() {
                mHasLoaded = true;
                isLoading = false;
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                isLoading = false;
                // Cancels the pending 5000 ms message so the fallback cannot clear a freshly shown
                // ad. A null ad then leaves loadedAd and the container unchanged.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }

                loadedAd = ad;

                // In keep-for-later mode the ad is only stored, and showPreLoadedInterstitial
                // attaches it later.
                if(!preLoad) {
                    View splashView = ad.getSplashView();
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashView);
                    setAdInteractionListener(ad);
                }
            }
        });
    }

    private void setAdInteractionListener(TTSplashAd ad) {
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                Log.d(TAG, "onAdTimeOver");
                goToMainActivity();
            }
        });

        // Download tracking is attached only to ads whose click starts an app download.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                // Per-listener flag, so the progress callback logs only once, however many times
                // it fires.
                boolean downloadingLogged = false;
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloadingLogged) {
                        Log.d(TAG, "下载中...");
                        downloadingLogged = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "下载暂停...");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d(TAG, "下载失败...");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    /**
     * Despite the name, this only dismisses the splash. It empties the container, releases the
     * held ad and starts a keep-for-later load, so a replacement is ready for
     * showPreLoadedInterstitial.
     */
    private void goToMainActivity() {
        mSplashContainer.removeAllViews();
        loadedAd = null;
        preLoadInterstitial();
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_GO_MAIN) {
            // mHasLoaded turns true on the first load callback and is never cleared in this class.
            // The message therefore dismisses the splash only when the first request has still not
            // answered after 5000 ms.
            if (!mHasLoaded) {
                Log.d(TAG, "广告已超时，跳到主页面");
                goToMainActivity();
            }
        }
    }
}
