/*
 * Reports the child's whole area as the content bounds, ignoring padding.
 */
package com.dropbox.android_util.widget;

import android.graphics.RectF;
import android.view.View;

/** The content fills the whole child. */
class CenteredDelegate implements LayoutDelegate {
    @Override
    public void getContainedBounds2(View target, RectF bounds) {
        // These are the child's own coordinates, so the origin is zero.
        bounds.set(0, 0, target.getWidth(), target.getHeight());
    }
}
