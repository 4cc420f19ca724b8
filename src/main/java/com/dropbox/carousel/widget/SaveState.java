/*
 * Three save stages: not started, started and done.
 */
package com.dropbox.carousel.widget;

public enum SaveState {
    NOT_STARTED,
    STARTED,
    DONE
}
