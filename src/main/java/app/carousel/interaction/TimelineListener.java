package app.carousel.interaction;

import dalnoria.db1150200.spring.SpringSystem;
import dalnoria.db1150200.spring.SystemListener;

class TimelineListener implements SystemListener {
    final FlingAnimator owner;

    TimelineListener(FlingAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onBeforeIntegrate(SpringSystem system) {

    }

    @Override
    public void onAfterIntegrate(SpringSystem system) {
        // Runs after every integration step, not only when the springs come to rest.
        owner.dispatchFlingSettled();
    }
}
