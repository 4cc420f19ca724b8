package com.dropbox.carousel.onboarding;

import android.view.View;

/**
 * A tap on the share hint shares the event into a room (the tour's keep step follows).
 */
class ShareClickListener implements View.OnClickListener {
    final IntroTourFragment fragment;

    ShareClickListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.transitionToKeep();
    }
}
