/*
 * Checks SysManager's device helpers after a launch: vibration, log output and the OS info string.
 * It then checks the welcome image. After the first clearWelcomeImage it stays visible until a
 * wait of over five seconds. The next call hides it at once, and a new launch puts it back under
 * the content view. Without an A/B server the config getters give their defaults.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class SysManagerTest extends GameTestCase {

    @Test
    public void deviceHelpersAnswerTheScript() throws InterruptedException {
        launch();
        SysManager.vibrate(200);
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        SysManager.debugPrint("hello");
        assertTrue(logs("dogz.log").contains("hello"));
        assertEquals(Build.VERSION.RELEASE + "|1.0.0|" + Build.MANUFACTURER + "(" + Build.MODEL + ")", SysManager.getOsInfo());

        ImageView welcome = get(SysManager.getInstance(), "mWelcomeImage");
        SysManager.clearWelcomeImage();
        idle();
        assertEquals(View.VISIBLE, welcome.getVisibility());
        // Sleeps 5100 ms of real time before draining the looper; the image was still visible
        // right after the call and must be gone after this wait.
        Thread.sleep(5100);
        idle();
        assertEquals(View.GONE, welcome.getVisibility());

        welcome.setVisibility(View.VISIBLE);
        SysManager.clearWelcomeImage();
        assertEquals(View.GONE, welcome.getVisibility());

        launch();
        assertSame(activity.findViewById(android.R.id.content), welcome.getParent());
    }

    @Test
    public void abConfigGivesTheDefaultsWithoutAServer() {
        assertEquals("style9999", SysManager.getThemeStyle());
        assertEquals("m180", SysManager.getPageShowTime());
    }
}
