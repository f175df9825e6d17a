/*
 * Launches AppActivity through GameTestCase and checks the state after a first start: the welcome
 * image, the keep-screen-on flag, the SDK layer's init, all three ads ready, and no splash. It
 * then saves the splash level and starts again, and checks that this second start reads the level
 * back and puts one view in the splash container.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ss.union.game.sdk.SdkInitChecker;

import org.junit.Test;

public class AppActivityTest extends GameTestCase {

    @Test
    public void startShowsWelcomeImageAndLoadsTheAds() {
        launch();

        ImageView welcome = get(SysManager.getInstance(), "mWelcomeImage");
        assertEquals(View.VISIBLE, welcome.getVisibility());
        assertEquals(R.drawable.welcome, shadowOf(welcome.getDrawable()).getCreatedFromResId());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(SdkInitChecker.isInitialized());
        assertTrue(OhayooAdsMgr.isRewardVideoReady());
        assertTrue(OhayooAdsMgr.isFullVideoReady());
        assertTrue(OhayooAdsMgr.isNativeAdReady());
        // No splash exists after this start, since AppActivity creates one only when the user
        // level reaches SHOW_SPLASH_LEVEL.
        assertNull(get(OhayooAdsMgr.class, "splashScreen"));
    }

    @Test
    public void savedLevelShowsTheSplashAtTheNextStart() {
        launch();
        SysManager.saveUserData(String.valueOf(AdCodeConstants.SHOW_SPLASH_LEVEL));
        // The level is saved after the first launch, so only the second launch's onCreate can read
        // it and create the splash.
        newProcess();
        launch();

        assertEquals(AdCodeConstants.SHOW_SPLASH_LEVEL, SysManager.getInstance().getUserLevel());
        assertEquals(1, splashContainer().getChildCount());
    }
}
