/*
 * Forwards a click on the hint's highlighted target to the listener's onTargetClicked, skipped
 * while no listener is set or a dismissal is in progress.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

/**
 * A click listener for the hint's central target.
 */
class HintTargetClickListener implements View.OnClickListener {
    final OnboardingHint hint;

    HintTargetClickListener(OnboardingHint hint) {
        this.hint = hint;
    }

    @Override
    public void onClick(View view) {
        if (null != hint.listener && !hint.isDismissing) {
            hint.listener.onTargetClicked();
        }
    }
}
