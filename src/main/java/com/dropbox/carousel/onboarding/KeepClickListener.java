package com.dropbox.carousel.onboarding;

import android.view.View;

/**
 * A tap on the keep hint keeps the room's photos in the user's own timeline.
 */
class KeepClickListener implements View.OnClickListener {
    final IntroTourFragment fragment;

    KeepClickListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hintCircle.setVisibility(View.INVISIBLE);
        fragment.playKeepAnimation();
    }
}
