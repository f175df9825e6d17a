package com.ss.union.game.sdk;

/**
 * Options that the app hands to the SDK layer's init.
 */
public class GameSDKOption {

    /**
     * Whether splash ads show, and the group whose rules AdServiceImpl.showSplashAd applies.
     */
    public static class SplashAdOption {

        public enum Group {
            A, B1, B2, B3
        }

        private final boolean splashAdEnabled;
        private final Group group;

        public SplashAdOption(boolean splashAdEnabled, Group group) {
            this.splashAdEnabled = splashAdEnabled;
            this.group = group;
        }

        public boolean isSplashAdEnabled() {
            return splashAdEnabled;
        }

        public Group getGroup() {
            return group;
        }
    }
}
