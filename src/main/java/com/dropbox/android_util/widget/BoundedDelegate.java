/*
 * Reports the child's area inside its padding as the content bounds.
 */
package com.dropbox.android_util.widget;

import android.graphics.RectF;
import android.view.View;

/** The content fills the child inside its padding. */
class BoundedDelegate implements LayoutDelegate {
    @Override
    public void getContainedBounds2(View target, RectF bounds) {
        // Width 100 with padding 10 on each side gives left 10 and right 90.
        bounds.set(target.getPaddingLeft(), target.getPaddingTop(),
                target.getWidth() - target.getPaddingRight(), target.getHeight() - target.getPaddingBottom());
    }
}
