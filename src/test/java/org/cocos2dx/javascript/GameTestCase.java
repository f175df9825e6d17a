/*
 * Base for Robolectric tests of the game activity. newProcess runs before each test and uses
 * reflection to put static state back to its unstarted values: ad manager flags, singletons, the
 * feed ad counter, the feed ad map and the event holder. launch builds and sets up AppActivity,
 * then drains the main looper. The static helpers drive that looper, read logs by tag and reach
 * private fields by name. topView needs activity to be set first, and splashContainer needs the
 * splash screen field to be set.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ss.union.game.sdk.AdSdkManager;
import com.ss.union.game.sdk.SplashAdConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Launches the app as Android does; the singletons live as long as the test JVM, so each test
 * starts from a process that has not started yet.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

    AppActivity activity;

    /**
     * Static fields keep their values across tests in one JVM, so without this reset an object
     * made by an earlier test would carry over; a test can also call it mid-way to imitate a
     * relaunch.
     */
    @Before
    public void newProcess() {
        set(OhayooAdsMgr.class, "initial", false);
        set(OhayooAdsMgr.class, "splashScreen", null);
        set(SysManager.class, "mInstace", null);
        set(AdSdkManager.class, "instance", null);
        set(SplashAdConfig.class, "instance", null);
        set(TTAdNative.class, "feedAdCount", 0);
        OhayooAdsMgr.uiFeedAdMap.clear();
        OhayooEvent._ohayooEvent = null;
    }

    void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    static FrameLayout splashContainer() {
        return get(get(OhayooAdsMgr.class, "splashScreen"), "mSplashContainer");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by millis and runs the tasks that come due, so timed
     * plays finish without real waiting.
     */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * The view that was last put over the activity's content.
     */
    ViewGroup topView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child because addContentView appends, so the view added most recently
        // over the content is at the end.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Taps the skip control of an ad's view.
     */
    static void clickSkip(ViewGroup adView) {
        // Assumes the skip control is the ad view's first child.
        adView.getChildAt(0).performClick();
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            // A Class owner means a static field, read with a null instance; any other owner is
            // read through its runtime class.
            return (T) field(owner, name).get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
