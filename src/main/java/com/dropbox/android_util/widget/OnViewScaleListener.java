package com.dropbox.android_util.widget;

import android.view.View;

/**
 * Pinch callbacks of a ScalingScrollingContainer.
 */
public interface OnViewScaleListener {
    /** A pinch starts; false refuses it and the child keeps its scale. */
    boolean onPinchStart(View child);

    void onScale(View child);

    void onPinchEnd(View child);
}
