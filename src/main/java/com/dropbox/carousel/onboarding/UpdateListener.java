/*
 * Moves two scroll views in step with a float animator: each update reads the animated value and
 * scrolls both to the same fraction of their scrollable height.
 */
package com.dropbox.carousel.onboarding;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Follows the tour's scroll progress (0 to 1): the photos and the dates scroll together from top
 * to bottom.
 */
class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final IntroTourFragment fragment;

    UpdateListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Float values; any other type throws.
        float progress = (Float) animation.getAnimatedValue();
        scroll(fragment.scrollingPics, progress);
        scroll(fragment.scrollingDates, progress);
    }

    private static void scroll(android.view.ViewGroup scrollView, float progress) {
        if (scrollView.getChildCount() == 0) {
            return;
        }
        View content = scrollView.getChildAt(0);
        // The range is clamped at zero, so content shorter than its view never scrolls. Example:
        // content 1000 px, view 400 px, progress 0.5 gives range 600 and scrollTo(0, 300).
        int range = Math.max(0, content.getHeight() - scrollView.getHeight());
        scrollView.scrollTo(0, Math.round(range * progress));
    }
}
