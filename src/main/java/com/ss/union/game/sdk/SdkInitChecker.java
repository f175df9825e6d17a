package com.ss.union.game.sdk;

/**
 * Tells whether the SDK layer's init has run.
 */
public class SdkInitChecker {

    public static boolean isInitialized() {
        return AdSdkManager.getInstance().isAdSdkInitialized();
    }
}
