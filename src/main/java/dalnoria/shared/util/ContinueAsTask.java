package dalnoria.shared.util;

import android.view.MotionEvent;

/**
 * Touch filter for the report-a-problem gesture: when the given number of fingers are down at
 * once, the listener is asked for feedback once, and the gesture's events are claimed until the
 * last finger is lifted so the views under it don't act on them.
 */
public class ContinueAsTask {
    private final int pointerCount;
    private final ErrorDisplayable listener;
    private boolean claiming;

    public ContinueAsTask(int pointerCount, ErrorDisplayable listener) {
        this.pointerCount = pointerCount;
        this.listener = listener;
    }

    /** Returns true for an event that belongs to the gesture. */
    public boolean filter(MotionEvent event) {
        int action = event.getActionMasked();
        if (!claiming && action == MotionEvent.ACTION_POINTER_DOWN
                && event.getPointerCount() >= pointerCount) {
            claiming = true;
            listener.onFeedbackRequested();
            return true;
        }
        if (claiming && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            claiming = false;
            return true;
        }
        return claiming;
    }
}
