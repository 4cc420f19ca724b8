/*
 * Turns GestureDetector scroll and fling events into ScrollCallback calls, using the owner's
 * shared state field to decide what each event means. The first scroll in state NONE asks
 * canScroll, then either ignores the rest of the gesture or enters SCROLLING. A fling after
 * scrolling either hands the motion to fling or settles.
 */
package app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ScrollGestureController owner;

    ScrollGestureListener(ScrollGestureController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent pEvent) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean handled = false;

        switch (owner.state) {
            case IGNORING:
                // do nothing
                break;
            case NONE:
                // A refused scroll puts the gesture in IGNORING, so later scrolls take the
                // do-nothing case.
                if (!owner.callback.canScroll()) {
                    owner.state = GestureState.IGNORING;
                    break;
                }

                // Falls through to SCROLLING, so this first movement already reaches the callback.
                owner.state = GestureState.SCROLLING;
                // no break here

            case SCROLLING:
                owner.callback.scroll(distanceX, distanceY);
                handled = true;
                break;

            default:
                throw new IllegalStateException("Unknown state: " + owner.state);
        }

        return handled;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;

        switch (owner.state) {
            case IGNORING:
            // A fling that does not follow an accepted scroll is left unhandled.
            case NONE:
                // do nothing
                break;

            case SCROLLING:
                // Compares the squared speed, so flingThreshold is a squared velocity; for
                // example, velocities 300 and 400 give 250000, which is a speed of 500.
                if (velocityX * velocityX + velocityY * velocityY > owner.flingThreshold) {
                    owner.state = GestureState.FLINGING;
                    owner.callback.fling(e2.getX(), e2.getY(), velocityX, velocityY);
                } else {
                    // Too slow to fling, so the gesture returns to NONE and the callback settles.
                    owner.state = GestureState.NONE;
                    owner.callback.settle();
                }
                handled = true;
                break;

            default:
                throw new IllegalStateException("Unknown state: " + owner.state);
        }

        return handled;

    }
}
