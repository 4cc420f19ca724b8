package app.carousel.interaction;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.util.MathUtils;

/**
 * Scrolls the carousel on drag and flings it on a fling gesture.
 */
class ScrollFlingListener extends GestureDetector.SimpleOnGestureListener {
    final FlingController carousel;

    ScrollFlingListener(FlingController carousel) {
        this.carousel = carousel;
    }

    /**
     * Stops any running scroll as soon as the screen is touched. Returning true lets the detector
     * deliver the rest of the gesture.
     */
    @Override public boolean	onDown(MotionEvent e) {
        carousel.scroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // limit the scroll distance of a single event
        final float delta = MathUtils.clamp(distanceY, -25.0F, 25.0F);
        carousel.scrollBy(delta);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the sign is used, and it is inverted. A zero velocity flings with zero.
        float sign = Math.signum(velocityY);
        carousel.fling(-sign * 10000.0F);
        return true;
    }

}
