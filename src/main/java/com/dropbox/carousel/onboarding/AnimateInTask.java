/*
 * Defers a walkthrough step's entrance animation. It holds the step's inflated overlay, mask, text
 * view and continue button so WalkthroughStep.start can pass it to ViewUtils.runOnPreDraw, and run
 * then calls animateIn once layout positions are known.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;
import android.widget.TextView;

import com.dropbox.carousel.widget.PathMaskView;

class AnimateInTask implements Runnable {

    final WalkthroughStep step;
    final View walkThroughView;
    final PathMaskView maskView;
    final TextView textView;
    final View continueButton;

    AnimateInTask(
            WalkthroughStep step,
            View walkThroughView,
            PathMaskView maskView,
            TextView textView,
            View continueButton) {
        this.step = step;
        this.walkThroughView = walkThroughView;
        this.maskView = maskView;
        this.textView = textView;
        this.continueButton = continueButton;
    }

    @Override
    public void run() {
        step.animateIn(walkThroughView, maskView, textView, continueButton);
    }
}
