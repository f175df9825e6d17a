/*
 * Launches AppActivity with the saved level at the splash level and checks the splash container.
 * The splash ad leaves the container after SHOW_MILLIS, on skip, or on stop then resume. A
 * preloaded interstitial shows only after the looper has run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends GameTestCase {

    private ActivityController<AppActivity> controller;

    /**
     * Starts the app with the saved level at which the splash shows.
     */
    private FrameLayout launchWithSplash() {
        // Writes the level before setup, because the splash tests expect the splash container to
        // hold an ad right after launch; the controller is kept so a test can drive the lifecycle
        // later.
        RuntimeEnvironment.getApplication().getSharedPreferences("mhlxx", 0).edit()
                .putInt("level", AdCodeConstants.SHOW_SPLASH_LEVEL).commit();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
        return splashContainer();
    }

    @Test
    public void splashTimesOverThenTheNextIsPreloaded() {
        FrameLayout container = launchWithSplash();
        assertEquals(1, container.getChildCount());

        pass(TTSplashAd.SHOW_MILLIS);
        assertEquals(0, container.getChildCount());
        // Two successful splash requests are logged: the one shown at launch and the next one
        // preloaded after it.
        assertEquals(2, logs("dogz.log").stream().filter("开屏广告请求成功"::equals).count());
    }

    @Test
    public void skipClearsTheSplashAndThePreloadedOneShowsWhenHeld() {
        FrameLayout container = launchWithSplash();
        clickSkip((ViewGroup) container.getChildAt(0));
        assertEquals(0, container.getChildCount());

        // This first call comes before the looper has answered the preload, so nothing shows;
        // after idle the second call adds the ad.
        OhayooAdsMgr.showPreLoadedInterstitial();
        assertEquals(0, container.getChildCount());
        idle();
        OhayooAdsMgr.showPreLoadedInterstitial();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void stopThenResumeClearsTheSplashAndDestroyReleasesTheVideos() {
        FrameLayout container = launchWithSplash();
        controller.pause().stop().restart().start().resume();
        assertEquals(0, container.getChildCount());

        controller.pause().stop().destroy();
        assertFalse(OhayooAdsMgr.isRewardVideoReady());
    }
}
