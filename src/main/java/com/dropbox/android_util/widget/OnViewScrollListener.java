package com.dropbox.android_util.widget;

import android.view.View;

/**
 * Scroll callbacks of a ScalingScrollingContainer. Overscroll is the movement the content could not
 * follow because it reached its edge.
 */
public interface OnViewScrollListener {
    /** A scroll gesture starts; false leaves it to the container alone. */
    boolean onTapConfirmed(View child);

    void onFlingStart(View child, float velocityX, float velocityY);

    void onScroll(View child, float dx, float dy);

    void onOverscroll(View child, float dx, float dy);

    void onScrollFinished(View child);
}
