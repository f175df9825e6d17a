/*
 * Loads and shows one reward video ad through the mediation service, and tells the game and the
 * event log how it went. init must store an Activity context before loadAd runs. loadAd marks a
 * load in flight, sends a request event and retries failed loads on a timer, and a loaded ad is
 * kept in rewardVideoAd. showAd attaches a callback whose close handler emits "video_closed" to
 * the JavaScript side only after a completed video, logs the show result and starts the next load.
 * The complete, error, verify, skip and close events clear rewardVideoAd, so isReady is false
 * until a later load succeeds.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.impl.MediationAdServiceImpl;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideo {
    private static String TAG = "dogz.log";
    private LGMediationAdRewardVideoAd rewardVideoAd;
    private Context context;
    private boolean isSkip = false;
    private boolean isComplete = false;
    /**
     * True from the end of loadAd until a load callback arrives; while it is set, loadAd and
     * showAd return early.
     */
    private boolean isLoadingAd;
    /**
     * Count of failed loads in a row, reset to 0 by a load or cache callback and by reload.
     */
    private int tryTimes = 0;
    final int MAX_TRY_TIMES = 5;

    /**
     * Stored by loadAd even on a call skipped because a load is running, so reload can request the
     * same slot after a close.
     */
    private String slotId = null;

    public void init(Context context) {
        this.context = context;
        this.tryTimes = 0;
    }

    /**
     * Does nothing until loadAd has stored a slot; it resets tryTimes so each close starts a fresh
     * run of up to MAX_TRY_TIMES retries.
     */
    private void reload() {
        if (this.slotId == null) return;
        tryTimes = 0;
        loadAd(slotId);
    }

    public void loadAd(final String slotId) {
        this.slotId = slotId;
        if (isLoadingAd) {
            Log.d(TAG, "广告正在加载中...");
            return;
        }

        // Both flags start clear for the next ad, so the close handler judges only that ad's
        // events.
        isSkip = false;
        isComplete = false;

        OhayooEvent.getInstance().gameAdRequest(AdCodeConstants.VIDEO_TYPE_REWARD, AdCodeConstants.REWARD_VIDEO_CODE);

        LGMediationAdRewardVideoAdDTO adDTO = getAdDTO(slotId);
        MediationAdServiceImpl.getInstance().loadRewardVideoAd((Activity) context, adDTO, new LGMediationAdService.MediationRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                isLoadingAd = false;

                Log.e(TAG, "RewardVideoAd code:" + code + ",message:" + message);
                // The delay equals the new try count in seconds: 1 s after the first failure, then
                // 2, 3, 4 and 5 s. After the fifth retry fails, no more are scheduled until a
                // success or reload resets the count.
                if (tryTimes < MAX_TRY_TIMES) {
                    tryTimes++;
                    Log.e(TAG, "try reload ad try times:" + tryTimes);

                    // retry after a delay that grows with each attempt
                    ScheduledExecutorService retry = Executors.newSingleThreadScheduledExecutor();
                    retry.schedule(() -> {
                        retryLoad(slotId);
                    }, tryTimes, TimeUnit.SECONDS);
                    // shutdown keeps the already scheduled task, since delayed tasks still run
                    // after shutdown by default, and lets the thread end once that task has run;
                    // the retried loadAd therefore runs on that executor thread.
                    retry.shutdown();
                }

                // The error code is reported on every failure, whether or not a retry was
                // scheduled.
                OhayooEvent.getInstance().gameAdSend(AdCodeConstants.VIDEO_TYPE_REWARD, AdCodeConstants.REWARD_VIDEO_CODE, code);
            }

            private void retryLoad(String slotId) {
                    loadAd(slotId);
            }

            @Override
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
                isLoadingAd = false;

                Log.e(TAG, "onRewardVideoAdLoad");
                rewardVideoAd = ad;
                tryTimes = 0;

                // A successful load is reported with the fixed code 2000; the cache callback below
                // stores the ad but sends no event.
                OhayooEvent.getInstance().gameAdSend(AdCodeConstants.VIDEO_TYPE_REWARD, AdCodeConstants.REWARD_VIDEO_CODE, 2000);
            }

            @Override
            public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
                isLoadingAd = false;

                Log.e(TAG, "RewardVideoAd onRewardVideoCached");
                rewardVideoAd = ad;
                tryTimes = 0;
            }
        });
        isLoadingAd = true;
    }

    /**
     * Every request uses the same fixed user, reward and playback settings; only the code ID
     * changes.
     */
    private LGMediationAdRewardVideoAdDTO getAdDTO(String codeID) {
        LGMediationAdRewardVideoAdDTO adDTO = new LGMediationAdRewardVideoAdDTO();
        adDTO.context = context;
        adDTO.codeID = codeID;
        adDTO.userID = "user99999";
        adDTO.rewardName = "金币";
        adDTO.rewardAmount = 1;
        adDTO.videoPlayOrientation = 1;
        adDTO.videoOption = VideoOptionUtil.getRewardVideoOption();
        adDTO.supDeepLink = true;
        adDTO.mediaExtra = "media_extra";

        return adDTO;
    }

    public void showAd() {
        if (isLoadingAd) {
            Log.d(TAG, "广告正在加载中...");
            return;
        }

        // Needs an ad that the SDK also reports ready; a null ad means none has loaded yet or the
        // last one was used up by playback.
        if (rewardVideoAd == null || !rewardVideoAd.isReady()) {
            Log.d(TAG, "请先加载广告");
            return;
        }

        isComplete = false;
        rewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
            @Override
            public void onRewardedAdShow() {
                Log.e(TAG, "RewardVideoAd show");
            }

            @Override
            public void onRewardClick() {
                Log.e(TAG, "RewardVideoAd bar click");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.e(TAG, "RewardVideoAd close");
                rewardVideoAd = null;

                // Only a completed video tells the game, through cc.director.emit on the GL thread
                // where the JavaScript engine runs; context must be a Cocos2dxActivity for this
                // cast.
                if (isComplete) {
                    ((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(" cc.director.emit(\"video_closed\") ");
                        }
                    });
                }

                // Completion wins over skip, and the third label is used when neither flag is set;
                // a video that was skipped without completing yields the middle label.
                String showResult = (isComplete ? "成功" : (isSkip ? "跳过" : "播放出错"));
                OhayooEvent.getInstance().gameShowEnd(AdCodeConstants.VIDEO_TYPE_REWARD, AdCodeConstants.REWARD_VIDEO_CODE, showResult);
                // Starts the next load right away so an ad can be ready for the next showAd.
                reload();
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "RewardVideoAd complete");
                isComplete = true;
                rewardVideoAd = null;
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "RewardVideoAd error");
                rewardVideoAd = null;
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                Log.e(TAG, "RewardVideoAd verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                rewardVideoAd = null;
            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "RewardVideoAd onSkippedVideo");
                rewardVideoAd = null;
                isSkip = true;
            }
        });
        rewardVideoAd.showRewardVideoAd((Activity) context);
    }

    public boolean isReady() {
        if (rewardVideoAd == null) return false;
        return rewardVideoAd.isReady();
    }

    /**
     * Releases the SDK ad and clears the field, so isReady and showAd see no ad afterwards.
     */
    public void onDestroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }
}
