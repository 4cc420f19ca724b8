package com.dropbox.android_util.widget;

import android.graphics.RectF;
import android.view.View;

/**
 * The whole child is content; narrower than the container, it stays centered.
 */
class CenteredDelegate implements LayoutDelegate {
    @Override
    public void getTargetBounds(View child, RectF out) {
        out.set(0, 0, child.getWidth(), child.getHeight());
    }
}
