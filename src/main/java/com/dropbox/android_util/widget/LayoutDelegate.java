package com.dropbox.android_util.widget;

import android.graphics.RectF;
import android.view.View;

/**
 * Tells a ScalingScrollingContainer where the content sits inside its child (in the child's
 * coordinates); scrolling keeps those bounds over the view.
 */
public interface LayoutDelegate {
    void getContainedBounds2(View target, RectF bounds);
}
