/*
 * Lets the base GestureDetector handle each touch, then on lift flings the FlingController at a
 * fixed speed unless it is at its end. Whenever the controller's settled flag is false, it sets
 * the flag and tells the controller's FlingListeners that a fling started.
 */
package app.carousel.interaction;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

/**
 * Gesture detector that also flings the carousel when a touch is lifted.
 */
class FlingGestureDetector extends GestureDetector {
    private float lastTouchY;

    final FlingController carousel;

    public FlingGestureDetector(FlingController carousel, Context context, OnGestureListener listener) {
        super(context, listener);
        this.carousel = carousel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN) :
                lastTouchY = event.getY();
                break;
            case (MotionEvent.ACTION_UP) :
                // Bounded controllers always fling at +10000. Otherwise the sign follows the drag:
                // down at Y 400 and up at 300 gives +1, up at 500 gives −1, and no movement falls
                // back to +1.
                if (!carousel.isAtEnd()) {
                    float sign = 1.0f;
                    if (!carousel.bounded) {
                        sign = Math.signum(lastTouchY - event.getY());
                        if (sign == 0) {
                            sign = 1.0f;
                        }
                    }
                    carousel.fling(sign * 10000.0F);
                    // The event counts as handled whenever a fling was issued, whatever the base
                    // detector returned.
                    result = true;
                }
                break;
        }
        // settled is set before notifying, so later events skip the notice until the flag is false
        // again.
        if (!carousel.settled) {
            carousel.settled = true;
            for (final FlingListener l : (List<FlingListener>) carousel.listeners) {
                l.onFlingStart();
            }
        }
        return result;
    }
}
