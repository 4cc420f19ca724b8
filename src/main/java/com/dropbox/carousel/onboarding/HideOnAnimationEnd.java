/*
 * Animator listener that sets the owning tour fragment's hint to GONE when the animation ends, so
 * the hint no longer takes layout space.
 */
package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEnd extends AnimatorListenerAdapter {

    final TourFragment owner;

    HideOnAnimationEnd(TourFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.tourHint.setVisibility(View.GONE);
    }
}
