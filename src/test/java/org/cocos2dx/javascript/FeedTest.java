/*
 * Drives the feed ad through OhayooAdsMgr's script-facing calls and checks where AdHolder's
 * containers and the express feed container land. The qualifiers give a 720 x 1280 mdpi screen
 * with density 1, so pixel and percent values trace straight to screen pixels. The tests reach
 * private state through get and set, and advance the main looper with idle and pass. Image loading
 * and reloads run on other threads, so two tests poll with real sleeps.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The feed ad on a 720 x 1280 pixel screen, so that design pixels are screen pixels.
 */
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class FeedTest extends GameTestCase {

    /**
     * Positions are floats checked to within 0.01; sizes are the int layout params that were
     * written when the ad was placed.
     */
    private static void assertPlace(View view, float x, float y, int width, int height) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(x, view.getX(), 0.01);
        assertEquals(y, view.getY(), 0.01);
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
    }

    @Test
    public void largeImageShowsAtItsPercentPlaceAndHideLoadsTheNext() throws InterruptedException {
        launch();
        AdHolder holder = ((NativeFeed) get(OhayooAdsMgr.class, "feedAd")).adHolder;
        OhayooAdsMgr.setUINativeAdPos(1, "10,60,1,80,25");
        // A word that is not a number as the window type leaves the large container hidden.
        OhayooAdsMgr.showNativeAd("one");
        assertEquals(View.GONE, holder.largeAdContainer.getVisibility());

        OhayooAdsMgr.showNativeAd("1");
        // Percent position 10,60,1,80,25 on 720 x 1280: x 10 x 7.2 = 72, y 60 x 12.8 = 768, width
        // 80 x 7.2 = 576, height 25 x 12.8 = 320.
        assertPlace(holder.largeAdContainer, 72, 768, 576, 320);
        assertEquals("Feed ad 3", holder.titleView.getText().toString());
        assertEquals(View.GONE, holder.videoContainer.getVisibility());
        // Polls up to 100 times, about five seconds of real time, until both drawables are set;
        // the decode finishes on other threads, and pass(20) runs whatever they post back to the
        // main looper.
        for (int i = 0; i < 100 && (holder.imageView.getDrawable() == null || holder.iconView.getDrawable() == null); i++) {
            Thread.sleep(50); // Glide decodes on its own threads
            pass(20);
        }
        assertNotNull(holder.imageView.getDrawable());
        assertNotNull(holder.iconView.getDrawable());
        assertTrue(holder.imageView.getHeight() > 0);

        OhayooAdsMgr.hideNativeAd();
        assertEquals(View.GONE, holder.largeAdContainer.getVisibility());
        // Idling after the hide lets the next ad load, so a native ad is ready again.
        idle();
        assertTrue(OhayooAdsMgr.isNativeAdReady());
    }

    @Test
    public void videoShowsItsViewAtItsPixelPlace() {
        launch();
        AdHolder holder = ((NativeFeed) get(OhayooAdsMgr.class, "feedAd")).adHolder;
        OhayooAdsMgr.hideNativeAd();
        idle();
        OhayooAdsMgr.setUINativeAdPos(2, "30,40,0,300,200");
        OhayooAdsMgr.showNativeAd("2");

        // Pixel mode: 30,40,0,300,200 is placed exactly as given, and the video view is the
        // container's only child.
        assertPlace(holder.videoContainer, 30, 40, 300, 200);
        assertEquals(1, holder.videoContainer.getChildCount());
        assertEquals(View.GONE, holder.largeAdContainer.getVisibility());
    }

    @Test
    public void expressAdIsPlacedByWinTypeAndItsReloadsEndTheirThreads() throws InterruptedException {
        launch();
        set(OhayooAdsMgr.class, "initial", false);
        // Runs init a second time, now with express ads on, after initial was set to false.
        OhayooAdsMgr.init(activity, true);
        idle();
        NativeExpressFeed feed = get(OhayooAdsMgr.class, "expressFeedAd");
        RelativeLayout container = get(feed, "adContainer");
        OhayooAdsMgr.setNestNativeAdPos("1000,2000,1500,2500,40,0");
        OhayooAdsMgr.setChallengeNativeAdPos("800,3000,40");

        OhayooAdsMgr.showNativeAd("0");
        assertPlace(container, 108, 360, 487, 372);
        assertSame(container, ((View) get(get(feed, "mNativeExpressAd"), "expressAdView")).getParent());
        // The second show comes from a non-main thread, as the script's calls do; after join and
        // idle the container still holds one child, so the second show adds no further ad view.
        Thread script = new Thread(() -> OhayooAdsMgr.showNativeAd("1"));
        script.start();
        script.join();
        idle();
        assertEquals(1, container.getChildCount());

        // Counts threads named pool-, the default name of threads from Executors pools, before two
        // hide-and-reload cycles; within about a second of polling afterwards the count must be
        // back to at most this.
        long threads = poolThreads();
        OhayooAdsMgr.hideNativeAd();
        idle();
        OhayooAdsMgr.showNativeAd("2");
        // The x of 57.6 is kept as a float, while the width and height are whole pixels.
        assertPlace(container, 57.6f, 424, 634, 358);
        OhayooAdsMgr.hideNativeAd();
        idle();
        for (int i = 0; i < 20 && poolThreads() > threads; i++) {
            Thread.sleep(50);
        }
        assertTrue(poolThreads() <= threads);
    }

    private static long poolThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("pool-")).count();
    }

    @Test
    public void positionsWithAWrongFieldCountKeepTheOldValues() {
        // The six-field call is stored; the three-field call after it changes nothing, so
        // feedSuccX stays 1 and feedFailY stays 4.
        OhayooAdsMgr.setNestNativeAdPos("1,2,3,4,-5,6");
        OhayooAdsMgr.setNestNativeAdPos("7,8,9");
        assertEquals(1, OhayooAdsMgr.feedSuccX, 0);
        assertEquals(4, OhayooAdsMgr.feedFailY, 0);
        assertEquals(0, OhayooAdsMgr.safeAreaTop, 0);

        // A challenge position has three fields, and challengeSafeAreaTop takes the third, -3; the
        // two-field call after it changes nothing.
        OhayooAdsMgr.setChallengeNativeAdPos("1,2,-3");
        OhayooAdsMgr.setChallengeNativeAdPos("7,8");
        assertEquals(1, OhayooAdsMgr.challengeFeedX, 0);
        assertEquals(-3, OhayooAdsMgr.challengeSafeAreaTop, 0);

        // A UI position needs five fields, so the four-field call leaves width at 3 from the first
        // call.
        OhayooAdsMgr.setUINativeAdPos(1, "1,2,0,3,4");
        OhayooAdsMgr.setUINativeAdPos(1, "5,6,0,7");
        assertEquals(3, OhayooAdsMgr.uiFeedAdMap.get(1).width, 0);
    }
}
