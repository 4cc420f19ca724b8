/*
 * Turns gestures on the scroller into scroller motion: drags scroll by the horizontal distance,
 * flings start from the horizontal velocity, and a press stops motion and logs an analytics event.
 * With an empty list each handler returns false.
 */
package com.dropbox.carousel.events;

import android.view.GestureDetector;
import android.view.MotionEvent;

import dalnoria.db1150200.analytics.SpeedScrolledEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SpeedScroller scroller;

    ScrollGestureListener(SpeedScroller speedScroller) {
        this.scroller = speedScroller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scroller.eventsList.getCount() == 0) {
            return false;
        }
        scroller.scrollBy((int)distanceX);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Runs before the empty-list check, so the callback fires even with nothing to scroll.
        if (scroller.timelineConfig != null) {
            scroller.timelineConfig.onTouchDown();
        }

        if (scroller.eventsList.getCount() == 0) {
            return false;
        }
        scroller.stopAndRefresh();
        new SpeedScrolledEvent().setTotalContentHeight(scroller.getMaxOffset()).submit(scroller.authSession.getCallback());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (scroller.eventsList.getCount() == 0) {
            return false;
        }
        // Negated because GestureDetector gives distanceX as previous minus current x but
        // velocityX along the motion, so this matches the sign scrollBy receives.
        scroller.fling(-velocityX);
        return true;
    }
}
