package com.dropbox.carousel.events;

import android.view.View;

/**
 * Runs the label update once the events list has a height, then stops listening.
 */
class LayoutChangeTask implements View.OnLayoutChangeListener {
    final SpeedScroller scroller;
    final Runnable labelUpdater;

    LayoutChangeTask(SpeedScroller scroller, Runnable labelUpdater) {
        this.scroller = scroller;
        this.labelUpdater = labelUpdater;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top > 0) {
            v.removeOnLayoutChangeListener(this);
            labelUpdater.run();
        }
    }
}
