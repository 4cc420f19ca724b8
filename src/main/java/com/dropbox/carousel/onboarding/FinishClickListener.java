/*
 * Finishes the tour's activity on click; a detached fragment has no activity, so the click then
 * does nothing.
 */
package com.dropbox.carousel.onboarding;

import android.app.Activity;
import android.view.View;

/**
 * The finish button ends the tour.
 */
class FinishClickListener implements View.OnClickListener {
    final IntroTourFragment fragment;

    FinishClickListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
