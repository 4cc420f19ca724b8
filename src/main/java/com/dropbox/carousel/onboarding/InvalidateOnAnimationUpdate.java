/*
 * Update listener that invalidates the owning fragment's photo grid on every animation frame, so
 * the grid redraws with the current animated values.
 */
package com.dropbox.carousel.onboarding;

import android.animation.ValueAnimator;

class InvalidateOnAnimationUpdate implements ValueAnimator.AnimatorUpdateListener {

    final TourFragment owner;

    InvalidateOnAnimationUpdate(TourFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.photoGrid.invalidate();
    }
}
