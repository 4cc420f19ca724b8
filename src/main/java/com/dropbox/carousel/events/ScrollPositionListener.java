/*
 * Keeps the scroller's offset in step with the events list while the user is not dragging the
 * scroller, then updates labels and redraws.
 */
package com.dropbox.carousel.events;

import android.support.v4.view.ViewCompat;
import android.widget.AbsListView;

import app.util.MathUtils;

class ScrollPositionListener implements AbsListView.OnScrollListener {
    final SpeedScroller scroller;

    ScrollPositionListener(SpeedScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {}

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        float listScrollPosition = scroller.eventsList.getScrollPosition();

        if (!scroller.isUserScrolling) {
            int newOffset;
            // While the list scrolls and labels are installed, the offset is pinned to the last
            // visible row; otherwise it follows the list's fractional scroll position.
            if (scroller.timelineData != null && scroller.eventsList.isScrolling()) {
                newOffset = (int)((float)scroller.timelineData.getLastVisibleRow() * scroller.getPxPerListRow());
            } else {
                newOffset = (int)(listScrollPosition * scroller.getPxPerListRow());
            }
            // Uses the unclamped offset, so from 100 to 130 labels move 30 even if the stored
            // value is clamped.
            int delta = newOffset - scroller.scrollOffset;
            scroller.scrollOffset = MathUtils.clamp(newOffset, 0, scroller.getMaxOffset());
            scroller.updateLabels(delta);

            ViewCompat.postInvalidateOnAnimation(scroller);
        }

        if (scroller.eventsList.isScrolling()) {
            scroller.isFlinging = false;
        }
    }

}
