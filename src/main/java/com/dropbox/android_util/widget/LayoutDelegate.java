package com.dropbox.android_util.widget;

import android.graphics.RectF;
import android.view.View;

/**
 * Tells a ScalingScrollingContainer which part of its child is content: the rect, in the child's
 * coordinates, that scrolling and scaling keep on screen.
 */
public interface LayoutDelegate {
    void getTargetBounds(View child, RectF out);
}
