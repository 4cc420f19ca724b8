/*
 * Runs one animation frame of a FlingHelper's fling, reading and updating the helper's shared
 * fields.
 */
package app.util;

import android.support.v4.view.ViewCompat;

class FlingRunnable implements Runnable {

    final FlingHelper owner;

    FlingRunnable(FlingHelper owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.scroller.computeScrollOffset()) {
            int currX = this.owner.scroller.getCurrX();
            int currY = this.owner.scroller.getCurrY();
            // Deltas are from the previous frame, not the start: lastX 100 and currX 130 give dx
            // 30.
            float dx = ((float)currX) - this.owner.lastX;
            float dy = ((float)currY) - this.owner.lastY;

            this.owner.lastX = (float)currX;
            this.owner.lastY = (float)currY;
            this.owner.callback.onFlingScroll(currX, currY, dx, dy);

            // Keep stepping on the next animation frame until the scroller finishes
            ViewCompat.postOnAnimation(this.owner.view, this);
            return;
        }

        // Reached once the scroller stops; false tells the listener the fling ran to its end
        // rather than being stopped.
        if (this.owner.flinging) {
            this.owner.flinging = false;
            this.owner.callback.onFlingFinished(false);
        }
    }

}
