package dalnoria.shared.util;

import android.view.MotionEvent;

/**
 * Watches touch events for a tap with the given number of fingers. When that many are down, the
 * listener is told once for the gesture, and the gesture's events are claimed until the last
 * finger lifts.
 */
public class ContinueAsTask {
    private final int pointerCount;
    private final ErrorDisplayable listener;
    private boolean claimed;

    public ContinueAsTask(int pointerCount, ErrorDisplayable listener) {
        this.pointerCount = pointerCount;
        this.listener = listener;
    }

    /** Returns whether the event belongs to a claimed gesture. */
    public boolean filter(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            claimed = false;
        }
        if (!claimed && action == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() >= pointerCount) {
            claimed = true;
            listener.onFeedbackRequested();
        }
        boolean result = claimed;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            claimed = false;
        }
        return result;
    }
}
