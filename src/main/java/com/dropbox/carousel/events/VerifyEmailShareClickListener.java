/*
 * Opens the verify-email screen using the activity given at construction rather than the
 * fragment's current one, then hides the lightbox overlay.
 */
package com.dropbox.carousel.events;

import android.app.Activity;
import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.sharing.VerifyEmailActivity;

class VerifyEmailShareClickListener implements View.OnClickListener {
    VerifyEmailShareClickListener(EventsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(VerifyEmailActivity.createIntent(activity, R.string.verify_email_to_share_title));

        fragment.mLightbox.hideOverlay();
    }

    final EventsFragment fragment;
    final Activity activity;
}
