package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the analytics SDK, which no registry here serves: it gives the install a device id
 * that it keeps, has no A/B server, and logs each event.
 */
public class AppLog {

    public static final String TAG = "AppLog";

    private static String did = "";

    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("applog", Context.MODE_PRIVATE);
        did = preferences.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            preferences.edit().putString("did", did).apply();
        }
    }

    /**
     * Empty before init.
     */
    public static String getDid() {
        return did;
    }

    /**
     * With no A/B server, every key has the default.
     */
    public static String getAbConfig(String key, String defaultValue) {
        return defaultValue;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, event + " " + params);
    }
}
