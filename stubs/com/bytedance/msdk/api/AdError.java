package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation SDK's load error (the mediation SDK is not served here).
 */
public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
