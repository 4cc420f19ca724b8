package com.dropbox.carousel.onboarding;

import android.view.MotionEvent;
import android.view.View;

/**
 * The first touch on the photo grid puts the scroll hint away; the grid still gets the touch.
 */
class ScrollTouchListener implements View.OnTouchListener {
    final IntroTourFragment fragment;

    ScrollTouchListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.tourState == TourState.SCROLLING_GRID
                && fragment.hintCircle.getVisibility() == View.VISIBLE) {
            fragment.activeAnimator.cancel();
            fragment.hintCircle.setVisibility(View.INVISIBLE);
        }
        return false;
    }
}
