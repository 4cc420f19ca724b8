/*
 * Handles a network failure during email verification. It stops the resend button's loading state
 * and shows a network error dialog, but only while the owner's fragment still returns a host
 * activity.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

import app.util.MessageDialogFragment;

class EmailVerificationNetworkErrorRunnable implements Runnable {
    EmailVerificationNetworkErrorRunnable(ComposerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Display an error and reset the resend button.
        CarouselBaseUserActivity activity = owner.fragment.getHostActivity();
        // When no host activity is returned, nothing happens at all, so the resend button also
        // keeps its loading state.
        if (activity != null) {
            owner.view.getResendButton().stopLoading();
            MessageDialogFragment.newInstance(R.string.network_error_dialog_title,
                            R.string.network_error_dialog_message, R.string.ok)
                    .show(activity.getSupportFragmentManager(), "EMAIL_VERIFICATION_NETWORK_ERROR_DIALOG_TAG");
        }
    }

    final ComposerOwner owner;
}
