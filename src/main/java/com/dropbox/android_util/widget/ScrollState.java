package com.dropbox.android_util.widget;

/**
 * Whether the container's child is being dragged or flung; scroll changes are reported only then.
 */
enum ScrollState {
    NONE,
    SCROLLING,
    FLINGING
}
