/*
 * Listener for a step's fade-out. When the animation finishes, it detaches the overlay from the
 * step's container and then runs the step's onFinished callback, if one was set.
 */
package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.view.View;

import dalnoria.db1150200.animation.AnimatorAdapter;

class HideAndRemoveOnAnimationEnd extends AnimatorAdapter {

    final WalkthroughStep step;
    final View walkThroughView;

    HideAndRemoveOnAnimationEnd(WalkthroughStep step, View walkThroughView) {
        this.step = step;
        this.walkThroughView = walkThroughView;
    }

    @Override
    public void onFinished(Animator animation) {
        // The overlay is removed before the callback runs, so the callback sees the container
        // without it.
        step.container.removeView(walkThroughView);

        if (step.onFinished != null) {
            step.onFinished.run();
        }
    }
}
