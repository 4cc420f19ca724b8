package com.dropbox.android_util.widget;

import android.view.View;

/**
 * Pinch events of a ScalingScrollingContainer's child.
 */
public interface OnViewScaleListener {
    /** Returning false ignores the pinch. */
    boolean onPinchStart(View v);

    void onPinchProgress(View v);

    void onPinchEnd(View v);
}
