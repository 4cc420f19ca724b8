package com.dropbox.carousel.widget;

import android.view.MotionEvent;

/**
 * Receives touch events for a {@link CarouselDrawerLayout}.
 */
public interface TouchInterceptor {
    /**
     * Takes the drawer along with the event, so implementations need not hold a reference to it.
     */
    public boolean onInterceptTouchEvent(final CarouselDrawerLayout drawer, final MotionEvent ev);
}
