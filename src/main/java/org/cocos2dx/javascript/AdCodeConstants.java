/*
 * Holds the shared ad settings: the express-template switch that FullScreenVideo reads, the
 * design-space sizes that NativeExpressFeed scales to place feed ads, the ad code IDs, and the
 * ad-type labels passed with OhayooEvent reports.
 */
package org.cocos2dx.javascript;

public class AdCodeConstants {

    public static final boolean IS_EXPRESS_NATIVE = false;

    /**
     * Sizes are in the 720x1280 design space, and NativeExpressFeed multiplies them by
     * widthPixels/720, so on a 1080-px-wide screen 487 becomes 730 px.
     */
    public static final int NEST_AD_WIDTH = 487;
    public static final int NEST_AD_HEIGHT_SUCCESS = 284;
    public static final int NEST_AD_HEIGHT_FAIL = 372;

    public static final int NEST_CHALLENGE_AD_WIDTH = 634;
    public static final int NEST_CHALLENGE_AD_HEIGHT = 358;

    public static final String SPLASH_CODE = "887464265";            // 开屏代码位ID
    public static final String NATIVE_FEED_CODE = "946045485";    // 原生广告代码位ID - 信息流
    public static final String REWARD_VIDEO_CODE = "946092093"; // 激励视频代码位ID
    public static final String FULLSCREEN_VIDEO_CODE = "946092094";   // 全屏视频代码位ID
    public static final String NATIVE_EXPRESS_CODE = "946109516";   // 原生广告代码位ID

    public static final int SHOW_SPLASH_LEVEL = 10;

    public static final String VIDEO_TYPE_REWARD = "激励视频";
    public static final String VIDEO_TYPE_FULL = "全屏视频";
    public static final String VIDEO_TYPE_FEED = "信息流";

    public static final int DESIGN_WIDHT = 720;
    public static final int DESIGN_HEIGHT = 1280;
}
