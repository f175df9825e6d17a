package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation SDK's video settings (the mediation SDK is not served here).
 */
public class TTVideoOption {

    private boolean muted;

    public static class Builder {

        private final TTVideoOption option = new TTVideoOption();

        public Builder setMuted(boolean muted) {
            option.muted = muted;
            return this;
        }

        public TTVideoOption build() {
            return option;
        }
    }
}
