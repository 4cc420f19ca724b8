package com.dropbox.android_util.widget;

/** Whether a ScalingScrollingContainer's child is being pinched. */
enum ScaleState {
    NONE,
    SCALING
}
