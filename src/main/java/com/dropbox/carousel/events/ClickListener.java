/*
 * Handles a tap on the scroller when scrolling is enabled: it stops and refreshes the scroller,
 * smooth-scrolls the events list to its bottom position, resets both edge labels and submits a
 * jump-to-today analytics event.
 */
package com.dropbox.carousel.events;

import android.view.View;

import dalnoria.db1150200.analytics.SpeedScrollerJumpToTodayEvent;

class ClickListener implements View.OnClickListener {

    final SpeedScroller scroller;


    ClickListener(SpeedScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onClick(View view) {
        if (!scroller.scrollingEnabled) {
            return;
        }
        scroller.stopAndRefresh();
        // Stays set until ScrollPositionListener sees the list scrolling.
        scroller.isFlinging = true;
        scroller.scrollListener.smoothScrollToPosition(
                EventsScrollController.BOTTOM_POSITION, false, null);
        scroller.leftLabelTracker.reset();
        scroller.rightLabelTracker.reset();
        new SpeedScrollerJumpToTodayEvent().submit(scroller.authSession.getCallback());
    }

}
