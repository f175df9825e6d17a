package org.cocos2dx.javascript;

import android.os.Bundle;

import com.ss.union.game.sdk.AdSdkManager;
import com.ss.union.game.sdk.GameSDKOption;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: starts the SDK layer, the device helpers and the ads, and hands the
 * lifecycle on to OhayooAdsMgr.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Group B3 loads a splash on every request. In the other groups the not-shown answer comes
        // back inside the request, and SplashScreen's dismiss-and-preload cycle would not end.
        AdSdkManager.getInstance().init(this, new GameSDKOption.SplashAdOption(true, GameSDKOption.SplashAdOption.Group.B3));
        SysManager.getInstance().init(this);
        SysManager.getInstance().addWelcomView(R.drawable.welcome);
        UmengEvent.getInstance().init(this);
        OhayooAdsMgr.init(this, AdCodeConstants.IS_EXPRESS_NATIVE);
        if (SysManager.getInstance().getUserLevel() >= AdCodeConstants.SHOW_SPLASH_LEVEL) {
            OhayooAdsMgr.initSplash(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OhayooAdsMgr.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        OhayooAdsMgr.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        OhayooAdsMgr.onStop();
    }

    @Override
    protected void onDestroy() {
        OhayooAdsMgr.onDestroy();
        super.onDestroy();
    }
}
