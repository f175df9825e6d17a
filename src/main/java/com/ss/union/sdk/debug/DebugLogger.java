/*
 * Writes a debug line under the given tag as the prefix, a colon, a space and the message.
 */
package com.ss.union.sdk.debug;

import android.util.Log;

public class DebugLogger {

    public static void log(String tag, String prefix, String message) {
        Log.d(tag, prefix + ": " + message);
    }
}
