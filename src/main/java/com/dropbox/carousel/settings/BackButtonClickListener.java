/*
 * Forwards a tap on the back button to the activity's handleExit, tagging the exit with the
 * back-button lightbox exit reason.
 */
package com.dropbox.carousel.settings;

import android.view.View;

import dalnoria.db1150200.analytics.LightboxExitReason;

class BackButtonClickListener implements View.OnClickListener {
    BackButtonClickListener(HiddenPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleExit(LightboxExitReason.REASON_EXITED_BACK_BUTTON);
    }

    final HiddenPhotosActivity activity;
}
