/*
 * Passes every spring-system step of a FlingAnimator to its listeners as onFlingSettled, after
 * integration so that spring values are already updated.
 */
package app.carousel.interaction;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SpringSystemListener;

class TimelineListener implements SpringSystemListener {
    final FlingAnimator owner;

    TimelineListener(FlingAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onBeforeIntegrate(BaseSpringSystem system) {

    }

    @Override
    public void onAfterIntegrate(BaseSpringSystem system) {
        owner.dispatchFlingSettled();
    }
}
