/*
 * Builds the feed ad's overlay once and switches between its two containers. init creates a white
 * vertical large-image container, with the title, the image filling the spare height and a 48 dp
 * icon, plus an empty video container. It stacks both in a full-screen FrameLayout added over the
 * activity's content and hides them. setLargeLayout and setVideoLayout each hide the other
 * container, place the chosen one from OhayooAdsMgr.uiFeedAdMap for the window type, and show it;
 * hide hides both. init must run first, since every field is null until then.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The self-rendered feed ad's views, in an overlay on the activity: the large-image container
 * (title, image, icon) and the video container, each placed per window type from
 * OhayooAdsMgr.uiFeedAdMap when shown.
 */
public class AdHolder {

    LinearLayout largeAdContainer;
    TextView titleView;
    ImageView imageView;
    ImageView iconView;
    FrameLayout videoContainer;

    /**
     * The context must be an Activity, because it is cast to add the overlay.
     */
    public void init(Context context) {
        largeAdContainer = new LinearLayout(context);
        largeAdContainer.setOrientation(LinearLayout.VERTICAL);
        largeAdContainer.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView = new ImageView(context);
        largeAdContainer.addView(titleView);
        // Height 0 with weight 1 lets the image take whatever height the container has left after
        // the title and the icon.
        largeAdContainer.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // 48 dp in pixels: at density 2.0 this gives 96, and the cast drops any fraction.
        int iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        largeAdContainer.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        videoContainer = new FrameLayout(context);

        FrameLayout overlay = new FrameLayout(context);
        overlay.addView(largeAdContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlay.addView(videoContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden before the overlay is attached, so nothing shows until a layout call.
        hide();
        ((Activity) context).addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLargeLayout(int type) {
        show(largeAdContainer, videoContainer, type);
    }

    public void setVideoLayout(int type) {
        show(videoContainer, largeAdContainer, type);
    }

    public void hide() {
        largeAdContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
    }

    /**
     * A type with no position keeps the container where it was.
     */
    private void show(View container, View other, int type) {
        other.setVisibility(View.GONE);
        UiAdPosition pos = OhayooAdsMgr.uiFeedAdMap.get(type);
        if (pos != null) {
            DisplayMetrics metrics = container.getResources().getDisplayMetrics();
            // In percent mode each unit is one percent of the screen: on 720 x 1280, the position
            // 10,60,1,80,25 gives x 72, y 768, width 576 and height 320; with isPercent 0 the
            // values are used as pixels.
            float unitX = pos.isPercent != 0 ? metrics.widthPixels / 100.0f : 1;
            float unitY = pos.isPercent != 0 ? metrics.heightPixels / 100.0f : 1;
            container.setX(pos.left * unitX);
            container.setY(pos.top * unitY);
            // The existing layout params are changed in place, so requestLayout is needed for the
            // new size to take effect.
            container.getLayoutParams().width = (int) (pos.width * unitX);
            container.getLayoutParams().height = (int) (pos.height * unitY);
            container.requestLayout();
        }
        container.setVisibility(View.VISIBLE);
    }
}
