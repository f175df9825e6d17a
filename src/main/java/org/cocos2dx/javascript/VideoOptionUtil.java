package org.cocos2dx.javascript;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * The video settings that each video ad kind loads with.
 */
public class VideoOptionUtil {

    /**
     * A reward video plays with its sound: the player chose to watch it.
     */
    public static TTVideoOption getRewardVideoOption() {
        return new TTVideoOption.Builder().setMuted(false).build();
    }

    /**
     * A full-screen video starts muted.
     */
    public static TTVideoOption getVideoOption() {
        return new TTVideoOption.Builder().setMuted(true).build();
    }
}
