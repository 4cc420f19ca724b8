/*
 * Opens the verify-email screen with the share title when clicked. Nothing happens while the
 * fragment is detached, because the intent is built from its activity.
 */
package com.dropbox.carousel.events;

import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.sharing.VerifyEmailActivity;

class VerifyEmailClickListener implements View.OnClickListener {
    VerifyEmailClickListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {

            fragment.startActivity(
                    VerifyEmailActivity.createIntent(fragment.getActivity(), R.string.verify_email_to_share_title));
        }
    }

    final EventsFragment fragment;
}
