/*
 * Decides whether the carousel view pager intercepts a touch: always during selection mode,
 * otherwise by the activity's drawer-area test made at each touch down.
 */
package com.dropbox.carousel;

import android.view.MotionEvent;

import com.dropbox.carousel.widget.CarouselViewPager;
import com.dropbox.carousel.widget.PagerInterceptor;

class PagerTouchInterceptor implements PagerInterceptor {

    final MainActivity activity;

    private boolean touchInProgress;

    PagerTouchInterceptor(MainActivity activity) {
        this.activity = activity;
        touchInProgress = false;
    }

    @Override
    public boolean onInterceptTouch(CarouselViewPager cvp, MotionEvent event) {
        // Set by onSelectionModeStarted; while it is true, every touch is intercepted.
        if (activity.inSelectionMode) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Kept in a field so every later move and up event of the same gesture gets the answer
            // decided at touch down.
            touchInProgress = activity.isTouchInDrawerArea(event);
        }
        return touchInProgress;
    }
}
