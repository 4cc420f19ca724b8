/*
 * Opens the email verification screen, titled with the verify-to-reply string, when the warning
 * banner is tapped.
 */
package com.dropbox.carousel.rooms;

import android.content.Intent;
import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.sharing.VerifyEmailActivity;

class VerifyEmailClickListener implements View.OnClickListener {
    final RoomFragment fragment;

    VerifyEmailClickListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Skipped when detached, since the intent and start both need the fragment's activity.
        if (fragment.getActivity() != null) {
            Intent verifyIntent = VerifyEmailActivity.createIntent(fragment.getActivity(),
                    R.string.verify_email_to_reply_title);
            fragment.startActivity(verifyIntent);
        }
    }
}
