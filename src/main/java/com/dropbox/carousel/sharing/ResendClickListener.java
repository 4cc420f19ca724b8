package com.dropbox.carousel.sharing;

import android.view.View;

/**
 * The resend button: spins until the send ends, and asks the screen's listener to send.
 */
class ResendClickListener implements View.OnClickListener {
    final VerifyEmailView view;

    ResendClickListener(VerifyEmailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.getResendButton().startLoading();
            view.listener.onSend();
        }
    }
}
