/*
 * Animator listener that makes a walkthrough step's continue button clickable once the button's
 * entrance animation completes. WalkthroughStep.start leaves the button unclickable, so it cannot
 * be pressed while invisible or still animating.
 */
package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.view.View;

import dalnoria.db1150200.animation.AnimatorAdapter;

class EnableClickOnAnimationEnd extends AnimatorAdapter {

    final WalkthroughStep step;
    final View continueButton;

    EnableClickOnAnimationEnd(WalkthroughStep step, View continueButton) {
        this.step = step;
        this.continueButton = continueButton;
    }

    @Override
    public void onCompleted(Animator animation) {
        continueButton.setClickable(true);
    }
}
