/*
 * Stops the scroller's fling on each finger-down touch; if the fling had not finished, it first
 * flags that scrolling just ended and posts the pending update task.
 */
package com.dropbox.carousel.events;

import android.view.MotionEvent;
import android.view.View;

import com.dropbox.carousel.widget.TouchEventListener;

class TouchListener implements TouchEventListener {
    final SpeedScroller scroller;

    TouchListener(SpeedScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onViewTouched(View view, MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A fling is still running: post the pending update before stopping it.
            if (!scroller.flingScroller.isFinished()) {
                scroller.justEndedScrolling = true;
                scroller.handler.post(scroller.pendingUpdateTask);
            }
            // Called on every down, whether or not a fling was running.
            scroller.stopFling();
        }
    }

}
