/*
 * Records the back button as the lightbox exit reason on the events fragment when the view is
 * clicked; it only sets the reason and closes nothing itself.
 */
package com.dropbox.carousel.events;

import android.view.View;

import dalnoria.db1150200.analytics.LightboxExitReason;

class BackButtonListener implements View.OnClickListener {

    final EventsFragment fragment;

    BackButtonListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setExitReason(LightboxExitReason.REASON_EXITED_BACK_BUTTON);
    }
}
