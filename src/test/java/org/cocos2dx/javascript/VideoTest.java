/*
 * Tests the reward and full-screen video flows through OhayooAdsMgr, RewardVideo and the mediation
 * service. After a launch both ads are ready, and a show clears readiness. The outcome of a
 * completed or skipped play is checked in the script bridge log and the AppLog event log. showEnd
 * builds the expected show-end event text. events keeps the event name of each AppLog entry that
 * mentions an ad type, so order checks can compare names alone.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.TTBaseVideoAd;
import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.impl.MediationAdServiceImpl;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class VideoTest extends GameTestCase {

    /**
     * Text the script bridge logs when the game is told a video closed; the full-screen video has
     * its own event name.
     */
    private static final String VIDEO_CLOSED = " cc.director.emit(\"video_closed\") ";
    private static final String VIDEO_CLOSED_FULL = " cc.director.emit(\"video_closed_full\") ";

    private static String showEnd(String adType, String ritId, String result) {
        return "ohayoo_game_show_end {\"ad_type\":\"" + adType + "\",\"ad_position\":\"\",\"ad_position_type\":\"\",\"rit_id\":\""
                + ritId + "\",\"result\":\"" + result + "\"}";
    }

    /**
     * Splits at the first space because each AppLog line is the event name, a space, then the JSON
     * params.
     */
    private List<String> events(String adType) {
        return logs("AppLog").stream().filter(event -> event.contains(adType))
                .map(event -> event.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void completedRewardVideoTellsTheScriptAndReloads() {
        launch();
        assertTrue(OhayooAdsMgr.isRewardVideoReady());
        OhayooAdsMgr.showRewardVideo();
        idle();
        // Readiness goes false on show and comes back after the close, which the test name credits
        // to a reload.
        assertFalse(OhayooAdsMgr.isRewardVideoReady());

        pass(TTBaseVideoAd.PLAY_MILLIS);
        // Exactly one bridge message: a completed reward play emits video_closed once.
        assertEquals(Arrays.asList(VIDEO_CLOSED), logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertTrue(logs("AppLog").contains(showEnd("激励视频", "946092093", "成功")));
        assertTrue(OhayooAdsMgr.isRewardVideoReady());
    }

    @Test
    public void completedFullScreenVideoTellsTheScriptAndReloads() {
        launch();
        assertTrue(OhayooAdsMgr.isFullVideoReady());
        OhayooAdsMgr.showFullScreenVideo();

        pass(TTBaseVideoAd.PLAY_MILLIS);
        assertEquals(Arrays.asList(VIDEO_CLOSED_FULL), logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertTrue(logs("AppLog").contains(showEnd("全屏视频", "946092094", "成功")));
        assertTrue(OhayooAdsMgr.isFullVideoReady());
    }

    @Test
    public void skippedVideosReportSkipAndOnlyTheFullScreenOneTellsTheScript() {
        launch();
        OhayooAdsMgr.showRewardVideo();
        clickSkip(topView());
        idle();
        assertTrue(logs("AppLog").contains(showEnd("激励视频", "946092093", "跳过")));
        // A skipped reward video sends nothing to the script. A skipped full-screen video emits
        // video_closed_full, so the bridge log then holds just that one line.
        assertEquals(0, logs(Cocos2dxJavascriptJavaBridge.TAG).size());

        OhayooAdsMgr.showFullScreenVideo();
        clickSkip(topView());
        idle();
        assertTrue(logs("AppLog").contains(showEnd("全屏视频", "946092094", "跳过")));
        assertEquals(Arrays.asList(VIDEO_CLOSED_FULL), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void failedRewardLoadIsReportedAndRetried() throws InterruptedException {
        launch();
        // A fresh RewardVideo loading the non-numeric code id "slot" fails with ERROR_CODE_ID.
        // This gives one failure event and a load callback with status 0.
        RewardVideo rewardVideo = new RewardVideo();
        rewardVideo.init(activity);
        rewardVideo.loadAd("slot");
        idle();
        String failed = "ohayoo_game_send {\"ad_type\":\"激励视频\",\"rid_id\":\"946092093\",\"ad_code\":" + TTBaseVideoAd.ERROR_CODE_ID + "}";
        assertEquals(1, logs("AppLog").stream().filter(failed::equals).count());
        assertTrue(logs("AppLog").contains("ad_load_callback {\"code_id\":\"slot\",\"ad_type\":\"union_reward\",\"status\":0}"));

        // After two real seconds, tryTimes is set to MAX_TRY_TIMES and the looper drained; the
        // retry that runs then brings the failure count to 2.
        Thread.sleep(2000);
        set(rewardVideo, "tryTimes", rewardVideo.MAX_TRY_TIMES);
        idle();
        assertEquals(2, logs("AppLog").stream().filter(failed::equals).count());
    }

    @Test
    public void loadAndShowReportTheirEventsInOrder() {
        launch();
        OhayooAdsMgr.showRewardVideo();
        pass(TTBaseVideoAd.PLAY_MILLIS);
        OhayooAdsMgr.showFullScreenVideo();
        pass(TTBaseVideoAd.PLAY_MILLIS);

        List<String> order = Arrays.asList("init_code_id", "ad_load", "ad_load_callback", "ad_show", "ad_show_callback", "ad_close");
        // subList(0, 6) compares only the first six events for each ad type; any later ones are
        // not checked.
        assertEquals(order, events("union_reward").subList(0, 6));
        assertEquals(order, events("union_full").subList(0, 6));
        // Status 1 marks a successful load, against 0 for the failed one in the retry test.
        assertTrue(logs("AppLog").contains("ad_load_callback {\"code_id\":\"946092093\",\"ad_type\":\"union_reward\",\"status\":1}"));
    }

    @Test
    public void showWithoutCallbackThrows() {
        launch();
        // The casts below assume the reward ad is at index 0 and the full-screen ad at index 1.
        List<Object> ads = new ArrayList<>();
        LGMediationAdRewardVideoAdDTO rewardDTO = new LGMediationAdRewardVideoAdDTO();
        rewardDTO.codeID = AdCodeConstants.REWARD_VIDEO_CODE;
        MediationAdServiceImpl.getInstance().loadRewardVideoAd(activity, rewardDTO, new LGMediationAdService.MediationRewardVideoAdListener() {
            public void onError(int code, String message) {
            }

            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
                ads.add(ad);
            }

            public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
            }
        });
        LGMediationAdFullScreenVideoAdDTO fullDTO = new LGMediationAdFullScreenVideoAdDTO();
        fullDTO.codeID = AdCodeConstants.FULLSCREEN_VIDEO_CODE;
        MediationAdServiceImpl.getInstance().loadFullScreenVideoAd(activity, fullDTO, new LGMediationAdService.MediationFullScreenVideoAdListener() {
            public void onError(int code, String message) {
            }

            public void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad) {
                ads.add(ad);
            }

            public void onFullVideoCached(LGMediationAdFullScreenVideoAd ad) {
            }
        });
        idle();

        // Showing an ad that has no show callback set throws NullPointerException for both kinds.
        assertThrows(NullPointerException.class, () -> ((LGMediationAdRewardVideoAd) ads.get(0)).showRewardVideoAd(activity));
        assertThrows(NullPointerException.class, () -> ((LGMediationAdFullScreenVideoAd) ads.get(1)).showFullScreenVideoAd(activity));
    }
}
