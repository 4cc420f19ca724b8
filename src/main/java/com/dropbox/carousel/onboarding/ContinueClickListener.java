/*
 * Click handler for a walkthrough step's continue button; each click calls the step's advance with
 * that step's overlay view.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

    final WalkthroughStep step;
    final View walkThroughView;

    ContinueClickListener(WalkthroughStep step, View walkThroughView) {
        this.step = step;
        this.walkThroughView = walkThroughView;
    }

    @Override
    public void onClick(View v) {
        step.advance(walkThroughView);
    }
}
