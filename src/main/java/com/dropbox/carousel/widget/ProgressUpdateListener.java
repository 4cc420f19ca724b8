/*
 * Animator update listener that passes each animated value to the indicator's finished view as its
 * progress; the animator must produce Float values, or the cast fails.
 */
package com.dropbox.carousel.widget;

import android.animation.ValueAnimator;

 class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LocalIndicator indicator;

    ProgressUpdateListener(LocalIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (Float)animation.getAnimatedValue();
        indicator.finishedView.setProgress(progress);
    }
}
