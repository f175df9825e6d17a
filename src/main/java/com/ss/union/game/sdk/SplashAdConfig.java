/*
 * Holds the splash option passed at init and three values kept in a private SharedPreferences file
 * named splash_ad_config, so that they survive restarts: the B1 group time, the B2 group time and
 * the B2 count. AdSdkManager.init must call init before any getter or updater runs, since
 * preferences stays null until then. Each time is stored as System.currentTimeMillis at the moment
 * of its update. Each read returns 0 when nothing has been stored yet.
 */
package com.ss.union.game.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash option from init, and the B1 and B2 group state that the daily rules read, kept in
 * SharedPreferences so that they hold across launches.
 */
public class SplashAdConfig {

    private static final String B1_GROUP_TIME = "b1_group_time";
    private static final String B2_GROUP_TIME = "b2_group_time";
    private static final String B2_GROUP_COUNT = "b2_group_count";

    private static SplashAdConfig instance;

    private GameSDKOption.SplashAdOption splashAdOption;
    private SharedPreferences preferences;

    public static synchronized SplashAdConfig getInstance() {
        if (instance == null) {
            instance = new SplashAdConfig();
        }
        return instance;
    }

    /**
     * Package-private, so only code in com.ss.union.game.sdk, such as AdSdkManager.init, can set
     * the option and open the preferences.
     */
    void init(Context context, GameSDKOption.SplashAdOption option) {
        preferences = context.getSharedPreferences("splash_ad_config", Context.MODE_PRIVATE);
        splashAdOption = option;
    }

    public GameSDKOption.SplashAdOption getSplashAdOption() {
        return splashAdOption;
    }

    public long getB1GroupTime() {
        return preferences.getLong(B1_GROUP_TIME, 0);
    }

    public void updateB1GroupTime() {
        preferences.edit().putLong(B1_GROUP_TIME, System.currentTimeMillis()).apply();
    }

    public long getB2GroupTime() {
        return preferences.getLong(B2_GROUP_TIME, 0);
    }

    public void updateB2GroupTime() {
        preferences.edit().putLong(B2_GROUP_TIME, System.currentTimeMillis()).apply();
    }

    public int getB2GroupCount() {
        return preferences.getInt(B2_GROUP_COUNT, 0);
    }

    public void resetB2GroupCount() {
        preferences.edit().putInt(B2_GROUP_COUNT, 0).apply();
    }

    /**
     * Returns the new count.
     */
    public int advanceB2GroupCount() {
        // From a stored count of 2 this writes and returns 3; apply updates the in-memory
        // preferences at once, so the next getB2GroupCount sees 3 before the disk write finishes.
        int count = getB2GroupCount() + 1;
        preferences.edit().putInt(B2_GROUP_COUNT, count).apply();
        return count;
    }
}
