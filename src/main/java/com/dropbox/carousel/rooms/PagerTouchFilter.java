/*
 * Tells the view pager to intercept touches while the photo selection is in selection mode, so
 * paging follows selection state.
 */
package com.dropbox.carousel.rooms;

import android.view.MotionEvent;

import com.dropbox.carousel.widget.CarouselViewPager;
import com.dropbox.carousel.widget.PagerInterceptor;

class PagerTouchFilter implements PagerInterceptor {
    final RoomActivity activity;

    PagerTouchFilter(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouch(CarouselViewPager v, MotionEvent event) {
        return activity.photoSelection.isInSelectionMode();
    }
}
