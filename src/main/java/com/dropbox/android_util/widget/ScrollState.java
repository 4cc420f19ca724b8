package com.dropbox.android_util.widget;

/** Whether a ScalingScrollingContainer's child is being dragged or flung. */
enum ScrollState {
    NONE,
    SCROLLING,
    FLINGING
}
