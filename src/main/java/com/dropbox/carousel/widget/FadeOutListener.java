/*
 * Animator listener that sets the owning PhotoView's white flash overlay to GONE when the
 * animation ends, so it no longer takes layout space or draws; other animation events are ignored.
 */
package com.dropbox.carousel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Hides the overlay once its fade-out animation has ended.
class FadeOutListener extends AnimatorListenerAdapter {
    final PhotoView photoView;

    FadeOutListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        photoView.whiteFlashOverlay.setVisibility(View.GONE);
    }
}
