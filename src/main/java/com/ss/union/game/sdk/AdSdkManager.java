package com.ss.union.game.sdk;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.ss.union.gamecommon.util.StringResources;

/**
 * The SDK layer's init. Until it has run, the ad services answer -204.
 */
public class AdSdkManager {

    private static AdSdkManager instance;

    private boolean adSdkInitialized = false;

    public static synchronized AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    /**
     * Starts AppLog, which gives the install its device id, and hands the context and the splash
     * option on.
     */
    public void init(Context context, GameSDKOption.SplashAdOption splashAdOption) {
        Context applicationContext = context.getApplicationContext();
        AppLog.init(applicationContext);
        StringResources.getInstance().init(applicationContext);
        SplashAdConfig.getInstance().init(applicationContext, splashAdOption);
        adSdkInitialized = true;
    }

    public boolean isAdSdkInitialized() {
        return adSdkInitialized;
    }
}
