package com.dropbox.android_util.widget;

/**
 * Whether a pinch is scaling the container's child; scale changes are reported only then.
 */
enum ScaleState {
    NONE,
    SCALING
}
