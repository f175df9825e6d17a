/*
 * Loads and plays a mediated full-screen video ad for one slot, and reloads it after each close.
 * loadAd stores the slot, resets the skip and finish flags and starts an asynchronous load; its
 * callbacks clear isLoadingAd and store the ad. showAd attaches playback callbacks that record a
 * skip or a completion; on close they emit a Cocos event on the GL thread, report a result string
 * and call reload. isReady also starts a load when none is ready, and init must be called first
 * with an activity that is also a Cocos2dxActivity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.sdk.ad_mediation.impl.MediationAdServiceImpl;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdFullScreenVideoAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FullScreenVideo {

    private static String TAG = "dogz.log";
    /**
     * Set just after the load is requested and cleared by each load callback; while it is set,
     * loadAd and showAd return at once, so only one request is in flight.
     */
    private boolean isLoadingAd;    // 全屏视频广告加载状态
    private LGMediationAdFullScreenVideoAd fullScreenVideoAd;     // 全屏视频Ad对象
    private Context context;
    /**
     * Both flags are reset to false at the start of each load and set by the playback callbacks;
     * onFullVideoAdClosed reads them to choose the result it reports.
     */
    private boolean isSkip = false;
    private boolean isFinish = false;
    private boolean isExpressAd = false;
    private String slotId = null;

    public void init(Context mContext) {
        context = mContext;
        isExpressAd = AdCodeConstants.IS_EXPRESS_NATIVE;
    }
    public void loadAd(String _slot) {
        // Stored before the busy check, so a call made during a load still changes the slot that
        // reload and isReady use next.
        slotId = _slot;
        if (isLoadingAd) {
            Log.d(TAG, "广告正在加载中...");
            return;
        }
        isSkip = false;
        isFinish = false;
        OhayooEvent.getInstance().gameAdRequest(AdCodeConstants.VIDEO_TYPE_FULL, AdCodeConstants.FULLSCREEN_VIDEO_CODE);
        Log.d(TAG, "开始加载全屏广告......");
        LGMediationAdFullScreenVideoAdDTO fullScreenVideoAdDTO = new LGMediationAdFullScreenVideoAdDTO();
        fullScreenVideoAdDTO.context = context;
        fullScreenVideoAdDTO.codeID = slotId;
        fullScreenVideoAdDTO.supDeepLink = true;
        fullScreenVideoAdDTO.videoPlayOrientation = 1;
        fullScreenVideoAdDTO.videoOption = VideoOptionUtil.getVideoOption();

        // Only the express case assigns a type; otherwise type is left as the DTO sets it.
        if (isExpressAd) {
            fullScreenVideoAdDTO.type = LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD;
        }

        MediationAdServiceImpl.getInstance().loadFullScreenVideoAd((Activity)context, fullScreenVideoAdDTO,new LGMediationAdService.MediationFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoadingAd = false;
                Log.e(TAG, "FullVideoAd onError: code:" + code + "," + "message:" + message);
                OhayooEvent.getInstance().gameAdSend(AdCodeConstants.VIDEO_TYPE_FULL, AdCodeConstants.FULLSCREEN_VIDEO_CODE, code);
            }

            @Override
            public void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad) {
                isLoadingAd = false;
                Log.d(TAG, "onFullVideoAdLoad");
                fullScreenVideoAd = ad;
                // Success is reported with 2000 in the argument where onError passes the SDK error
                // code.
                OhayooEvent.getInstance().gameAdSend(AdCodeConstants.VIDEO_TYPE_FULL, AdCodeConstants.FULLSCREEN_VIDEO_CODE, 2000);
            }

            @Override
            public void onFullVideoCached(LGMediationAdFullScreenVideoAd ad) {
                isLoadingAd = false;
                Log.e(TAG, "onFullVideoCached");
                fullScreenVideoAd = ad;
            }
        });
        isLoadingAd = true;
    }

    public void showAd() {
        if (isLoadingAd){
            Log.d(TAG, "广告正在加载中...");
            return;
        }

        // An ad that is held but that the SDK no longer reports ready is treated the same as no
        // ad.
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isReady()) {
            Log.d(TAG, "请先加载广告");
            return;
        }
        fullScreenVideoAd.setInteractionCallback(new LGMediationAdFullScreenVideoAd.InteractionCallback() {
            @Override
            public void onFullVideoAdShow() {
                Log.e(TAG, "FullVideoAd show");
            }

            @Override
            public void onFullVideoAdClick() {
                Log.e(TAG, "onFullVideoAdClick");
                // Each click or end-of-playback callback drops the reference, so isReady returns
                // false and showAd cannot replay a used ad.
                fullScreenVideoAd = null;
            }

            @Override
            public void onFullVideoAdClosed() {
                Log.e(TAG, "FullVideoAd close");
                fullScreenVideoAd = null;
                ((Cocos2dxActivity)context).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the GL thread through runOnGLThread, which needs context to be a
                        // Cocos2dxActivity, and emits video_closed_full through cc.director.
                        String js = String.format(" cc.director.emit(\"%s\") ", "video_closed_full");
                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });
                // Completion wins over a skip: a skip followed by completion still reports 成功, a
                // skip alone reports 跳过, and neither (for example after a video error) reports
                // 播放出错.
                String effect = "播放出错";
                if (isFinish) {
                    effect = "成功";
                } else if (isSkip) {
                    effect = "跳过";
                }
                OhayooEvent.getInstance().gameShowEnd(AdCodeConstants.VIDEO_TYPE_FULL, AdCodeConstants.FULLSCREEN_VIDEO_CODE, effect);
                // Starts loading the next ad right after the close, so one can be ready for the
                // following show.
                reload();
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "FullVideoAd complete");
                fullScreenVideoAd = null;
                isFinish = true;
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "FullVideoAd error");
                fullScreenVideoAd = null;
            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "FullVideoAd skipped");
                fullScreenVideoAd = null;
                isSkip = true;
            }
        });
        fullScreenVideoAd.showFullScreenVideoAd((Activity)context);
    }

    private void reload(){
        Log.d(TAG, "....... Starting reload .......");
        // slotId is null until loadAd has run once, so nothing is reloaded before the first
        // explicit load.
        if (slotId != null) {
            loadAd(slotId);
        }
    }

    public boolean isReady() {
        // When no ad is ready, this starts a load and still returns false; the load finishes
        // asynchronously, so a caller has to check again later.
        boolean isready = fullScreenVideoAd != null && fullScreenVideoAd.isReady();
        if (!isready) {
            if (slotId != null) {
                loadAd(slotId);
            }
        }
        return isready;
    }
    /**
     * Releases the SDK ad and clears the reference, so a later isReady call starts a fresh load.
     */
    public void onDestroy(){

        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.destroy();
            fullScreenVideoAd = null;
        }
    }
}
