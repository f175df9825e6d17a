/*
 * Drives AdServiceImpl.showSplashAd through its group rules. start initialises AdSdkManager with
 * an on/off flag and a group. request fires the given number of calls, drains the main looper, and
 * returns the callback answers in arrival order as code plus message, or "load" or "timeout". The
 * expected lists put refusals ahead of "load", so within one batch a load answers after the
 * refusals. Tests check these answers before init, when disabled, and for groups A, B1, B2 and B3.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ss.union.game.sdk.AdSdkManager;
import com.ss.union.game.sdk.GameSDKOption.SplashAdOption;
import com.ss.union.sdk.ad.callback.SplashAdCallback;
import com.ss.union.sdk.ad.impl.AdServiceImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The group rules of AdServiceImpl.showSplashAd.
 */
public class SplashAdGroupTest extends GameTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    private void start(boolean enabled, SplashAdOption.Group group) {
        AdSdkManager.getInstance().init(context, new SplashAdOption(enabled, group));
    }

    private List<String> request(int times) {
        for (int i = 0; i < times; i++) {
            AdServiceImpl.getInstance().showSplashAd(context, new AdSlot.Builder().setCodeId(AdCodeConstants.SPLASH_CODE).build(), 5000, new SplashAdCallback() {
                @Override
                public void onSplashAdNotShown(int code, String s) {
                    answers.add(code + " " + s);
                }

                @Override
                public void onError(int code, String message) {
                    answers.add(code + " " + message);
                }

                @Override
                public void onTimeout() {
                    answers.add("timeout");
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    answers.add("load");
                }
            });
        }
        idle();
        // Copies before clearing so each call returns only its own batch's answers, and the next
        // batch starts empty.
        List<String> requested = new ArrayList<>(answers);
        answers.clear();
        return requested;
    }

    @Test
    public void uninitialisedDisabledAndGroupANeverLoad() {
        assertEquals(Arrays.asList("-204 SDK还未初始化完成"), request(1));
        start(false, SplashAdOption.Group.B3);
        assertEquals(Arrays.asList("1005 开屏广告未开启"), request(1));
        start(true, SplashAdOption.Group.A);
        assertEquals(Arrays.asList("1001 A组不展示开屏广告"), request(1));
    }

    @Test
    public void groupB1LoadsOnceADayAcrossLaunches() {
        start(true, SplashAdOption.Group.B1);
        assertEquals(Arrays.asList("1002 B1组今天已展示过开屏广告", "load"), request(2));
        // Resets the in-memory singletons as a relaunch would; the 1002 refusal after it shows
        // that the once-a-day mark outlives that reset.
        newProcess();
        start(true, SplashAdOption.Group.B1);
        assertEquals(Arrays.asList("1002 B1组今天已展示过开屏广告"), request(1));
    }

    @Test
    public void groupB2LoadsOnTheFirstCallOfADayAndCountsTheOthers() {
        start(true, SplashAdOption.Group.B2);
        assertEquals(Arrays.asList("1003 B2组今天第2次开屏，不展示广告", "1003 B2组今天第3次开屏，不展示广告", "load"), request(3));

        // Moves the stored B2 time back one day (24 × 3600 × 1000 = 86,400,000 ms). The next batch
        // of two then gives one refusal counted as the 2nd call of the day, plus one load, so the
        // count has started over.
        context.getSharedPreferences("splash_ad_config", 0).edit()
                .putLong("b2_group_time", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        assertEquals(Arrays.asList("1003 B2组今天第2次开屏，不展示广告", "load"), request(2));
    }

    @Test
    public void groupB3LoadsOnEveryCall() {
        start(true, SplashAdOption.Group.B3);
        assertEquals(Arrays.asList("load", "load"), request(2));
    }
}
