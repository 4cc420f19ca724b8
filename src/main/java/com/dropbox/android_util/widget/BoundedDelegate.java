package com.dropbox.android_util.widget;

import android.graphics.RectF;
import android.view.View;

/**
 * The child's padded area is content, so its padding may scroll off screen.
 */
class BoundedDelegate implements LayoutDelegate {
    @Override
    public void getTargetBounds(View child, RectF out) {
        out.set(child.getPaddingLeft(), child.getPaddingTop(),
                child.getWidth() - child.getPaddingRight(), child.getHeight() - child.getPaddingBottom());
    }
}
