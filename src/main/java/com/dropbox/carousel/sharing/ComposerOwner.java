/*
 * Serves the verify-email screen's send and cancel actions. onSend calls sendVerificationEmail on
 * a new thread named SendVerificationEmail and posts the boolean outcome to a main-looper handler.
 * On success it stops the resend button's loading state and shows a toast; on failure it runs
 * EmailVerificationNetworkErrorRunnable with this object. onCancel finishes the activity when the
 * fragment is still attached.
 */
package com.dropbox.carousel.sharing;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxCollectionsManager;

/**
 * The verify-email screen's actions: send asks the core to send the verification email again,
 * off the main thread; a failure shows the network error and resets the resend button.
 */
class ComposerOwner implements ShareActionListener {
    final VerifyEmailFragment fragment;
    final VerifyEmailView view;
    private final Handler handler = new Handler(Looper.getMainLooper());

    ComposerOwner(VerifyEmailFragment fragment, VerifyEmailView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSend() {
        // Read on the calling thread before the worker starts, so the worker never asks the
        // fragment for it.
        final DbxCollectionsManager collectionsManager = fragment.getCollectionsManager();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean sent = collectionsManager.getCarouselClient().sendVerificationEmail();
                // Only the result crosses back; the chosen runnable runs on the main thread.
                handler.post(sent ? new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the request ran; then neither
                        // the button nor a toast is touched.
                        if (fragment.getActivity() != null) {
                            view.getResendButton().stopLoading();
                            Toast.makeText(fragment.getActivity(), R.string.verification_email_sent,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } : new EmailVerificationNetworkErrorRunnable(ComposerOwner.this));
            }
        }, "SendVerificationEmail").start();
    }

    @Override
    public void onCancel() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
