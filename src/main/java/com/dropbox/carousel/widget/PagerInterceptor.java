package com.dropbox.carousel.widget;

import android.view.MotionEvent;

/**
 * Interface for specifying when a mode should intercept touches to the pager view.
 */
public interface PagerInterceptor {
    /**
     * Decides whether the given event on the {@link CarouselViewPager} is intercepted.
     *
     * @param pager Pager to which the interceptor is attached.
     * @param ev    Event received from the pager.
     * @return True if the event should be intercepted.
     */
    boolean onInterceptTouch(CarouselViewPager pager, MotionEvent ev);
}
