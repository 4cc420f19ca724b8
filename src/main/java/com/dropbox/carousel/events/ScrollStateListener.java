/*
 * Watches the list's scroll state on behalf of EventsScrollController. Going idle runs the
 * controller's pending scroll callback once and reports a stop. Leaving idle reports a start and,
 * unless the list is anchored, drops the position still waiting to be restored.
 */
package com.dropbox.carousel.events;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

    final EventsScrollController controller;
    /**
     * Starts at 0, the value of SCROLL_STATE_IDLE, so the very first touch or fling reports a
     * start.
     */
    private int lastScrollState;

    ScrollStateListener(EventsScrollController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Run once and then cleared, so a later idle after a user scroll does not report
                // completion again.
                if (controller.pendingCallback != null) {
                    controller.pendingCallback.run();
                    controller.pendingCallback = null;
                }
                controller.callback.onScrollStopped();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (!controller.anchored) {
                    // the list is being scrolled, so drop the position still waiting to be restored
                    controller.pendingPosition = null;
                }
                // A fling that follows a touch scroll does not report a second start; only a
                // change out of idle does.
                if (lastScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    controller.callback.onScrollStarted();
                }
                break;
            default:
                // AbsListView defines only these three scroll states.
                throw new RuntimeException("invalid scroll state");
        }
        lastScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
}
