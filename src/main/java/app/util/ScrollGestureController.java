package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns touch events into scroll, fling, settle and cancel calls on a ScrollCallback. Each gesture
 * starts in NONE on the down event; a scroll still running when the finger lifts without a fling
 * settles, and one cut off by a cancel event is canceled.
 */
public class ScrollGestureController {
    final ScrollCallback callback;
    float flingThreshold;
    GestureState state = GestureState.NONE;
    private final GestureDetector detector;

    public ScrollGestureController(Context context, ScrollCallback callback) {
        this.callback = callback;
        this.detector = new GestureDetector(context, new ScrollGestureListener(this));
        // The listener compares squared speeds.
        float minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        this.flingThreshold = minVelocity * minVelocity;
    }

    /** Flings slower than this (pixels per second) settle instead. */
    public void setFlingVelocityThreshold(int velocity) {
        this.flingThreshold = (float) velocity * velocity;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            state = GestureState.NONE;
        }
        boolean handled = detector.onTouchEvent(event);
        if (state == GestureState.SCROLLING) {
            if (action == MotionEvent.ACTION_UP) {
                state = GestureState.NONE;
                callback.settle();
                handled = true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                state = GestureState.NONE;
                callback.cancel();
                handled = true;
            }
        }
        return handled;
    }
}
