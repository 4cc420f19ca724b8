/*
 * States of a scroll gesture, read and changed by ScrollGestureListener through its owner.
 */
package app.util;

enum GestureState {
    IGNORING,
    SCROLLING,
    FLINGING,
    NONE
}
