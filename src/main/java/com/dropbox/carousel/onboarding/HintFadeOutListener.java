package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.ViewUtils;

/**
 * An animator listener which removes the hint from its parent once animated
 * out, then clears the hint's dismissing flag.
 */
class HintFadeOutListener extends AnimatorListenerAdapter {
    final OnboardingHint hint;

    HintFadeOutListener(OnboardingHint hint) {
        this.hint = hint;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewUtils.removeFromParent(hint);
        // Reset after removal so the same hint accepts clicks again if added back and shown.
        hint.isDismissing = false;
    }
}
