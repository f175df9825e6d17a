package org.cocos2dx.javascript;

import android.content.res.Resources;

public class Utils {

    private static Utils _utils = null;

    public static Utils inst() {
        if (_utils == null) _utils = new Utils();
        return _utils;
    }

    /**
     * True for a non-empty string of decimal digits only.
     */
    public boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * Pixels to dp by the display's density, rounded.
     */
    public int px2dip(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
