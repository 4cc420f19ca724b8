/*
 * Tracks a press from the touch events fed to onTouchEvent. A GestureDetector passes them to
 * TrackerListener, which updates the pressed state and down position kept here and calls the
 * TouchCallback.
 */
package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class GestureTracker {

    final TouchCallback callback;
    final float touchSlopSquared;
    boolean pressed;
    float downX;
    float downY;
    private final GestureDetector gestureDetector;
    /**
     * Field initializers run before the constructor body, so the listener already exists when the
     * detector is built.
     */
    private final GestureDetector.SimpleOnGestureListener listener = new TrackerListener(this);

    public GestureTracker(Context ctx, TouchCallback callback) {
        super();

        this.callback = callback;
        this.gestureDetector = new GestureDetector(ctx, this.listener);
        this.gestureDetector.setOnDoubleTapListener(this.listener);

        int scaledSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
        this.touchSlopSquared = (float)(scaledSlop * scaledSlop);
    }

    public void onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
    }

    public boolean isPressed() {
        return this.pressed;
    }

}
