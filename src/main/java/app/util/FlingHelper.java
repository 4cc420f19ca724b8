/*
 * Drives a fling animation for a view. fling starts a Scroller and posts a FlingRunnable for the
 * next animation frame. That runnable uses the fields here to report each step to the
 * FlingListener and to end the fling, while stop ends it early.
 */
package app.util;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Scroller;

public class FlingHelper {

    private Runnable scrollRunnable;
    final FlingListener callback;
    final View view;
    final Scroller scroller;
    float lastX;
    float lastY;
    /**
     * Both stop and the runnable clear this before reporting the end, so they can't both report
     * the end of the same fling.
     */
    boolean flinging;

    public FlingHelper(FlingListener callback, View view) {
        super();

        this.scrollRunnable = new FlingRunnable(this);
        this.callback = callback;
        this.view = view;
        this.scroller = new Scroller(view.getContext());
    }

    public void stop() {
        if (this.flinging) {
            this.flinging = false;
            // Once the scroller is forced to finish, a runnable that is still posted sees no more
            // offset and exits without a second callback.
            this.scroller.forceFinished(true);
            this.callback.onFlingFinished(true);
        }
    }

    public boolean isFlinging() {
        return this.flinging;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        if (this.callback.canFling()) {
            this.lastX = startX;
            this.lastY = startY;
            this.flinging = true;

            this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            ViewCompat.postOnAnimation(this.view, this.scrollRunnable);
        }
    }

}
