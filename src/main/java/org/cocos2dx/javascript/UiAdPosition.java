package org.cocos2dx.javascript;

/**
 * Where a feed ad shows for one window type. With isPercent non-zero, left and width are percents
 * of the screen's width, top and height of its height; else pixels.
 */
public class UiAdPosition {

    final float left;
    final float top;
    final float isPercent;
    final float width;
    final float height;

    public UiAdPosition(float left, float top, float isPercent, float width, float height) {
        this.left = left;
        this.top = top;
        this.isPercent = isPercent;
        this.width = width;
        this.height = height;
    }
}
