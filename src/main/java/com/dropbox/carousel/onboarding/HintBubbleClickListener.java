/*
 * Forwards a click on the hint's bubble content to the hint's listener, skipped while no listener
 * is set or the hint is fading out.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

/**
 * A click listener for the hint's bubble view.
 */
class HintBubbleClickListener implements View.OnClickListener {
    final OnboardingHint hint;

    HintBubbleClickListener(OnboardingHint hint) {
        this.hint = hint;
    }

    @Override
    public void onClick(View view) {
        if (null != hint.listener && !hint.isDismissing) {
            hint.listener.onBubbleClicked();
        }
    }
}
