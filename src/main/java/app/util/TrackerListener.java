/*
 * Turns GestureDetector callbacks into press tracking for a GestureTracker, writing its pressed
 * flag and down position and calling its TouchCallback.
 */
package app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TrackerListener extends GestureDetector.SimpleOnGestureListener {

    final GestureTracker owner;

    TrackerListener(GestureTracker owner) {
        super();

        this.owner = owner;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        // Press tracking runs in onDoubleTapEvent, so it follows the second tap of a double tap.
        // Events other than a down are handled only while a press is active, so after a release or
        // cancel they return false.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || this.owner.pressed) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    this.owner.pressed = true;
                    this.owner.callback.onPress(event);
                    this.owner.downX = event.getX();
                    this.owner.downY = event.getY();
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    this.owner.pressed = false;
                    this.owner.callback.onRelease(event);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Comparing squared distances avoids a square root: with a slop of 8 the limit
                    // is 64, so moving by (5, 6) gives 61 and keeps the press, while (6, 7) gives
                    // 85 and cancels it.
                    float dx = event.getX() - this.owner.downX;
                    float dy = event.getY() - this.owner.downY;

                    // Moving past the touch slop cancels the press
                    if ((dx * dx + dy * dy) >= this.owner.touchSlopSquared) {
                        this.owner.pressed = false;
                        this.owner.callback.onCancel();
                    }

                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    this.owner.pressed = false;
                    this.owner.callback.onCancel();
                    break;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // The detector calls this only after it has ruled out a second tap.
        this.owner.callback.onSingleTap(event);
        return true;
    }

}
