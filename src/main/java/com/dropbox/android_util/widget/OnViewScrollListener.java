package com.dropbox.android_util.widget;

import android.view.View;

/**
 * Scroll events of a ScalingScrollingContainer's child: taps, flings, and drags past the
 * content's edges (overscroll) with their end.
 */
public interface OnViewScrollListener {
    void onFlingStart(View v, float velocityX, float velocityY);

    /** A single tap; returning false passes it on to the child click listener. */
    boolean onTapConfirmed(View v);

    void onDrag(View v, float distanceX, float distanceY);

    void onDragEnd(View v);
}
