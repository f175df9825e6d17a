/*
 * Keeps the context handed to init and resolves a resource name to its string through
 * getIdentifier; init must run first, as AdSdkManager.init does.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;

/**
 * Looks up the app's string resources by name.
 */
public class StringResources {

    private static StringResources instance;

    private Context context;

    public static synchronized StringResources getInstance() {
        if (instance == null) {
            instance = new StringResources();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public String getString(String name) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
