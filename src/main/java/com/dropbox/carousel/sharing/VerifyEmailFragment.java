/*
 * Shows the address the account still has to verify and reacts once it is verified. createView
 * inflates VerifyEmailView, sets it up with a ComposerOwner, and fills in the email from the sync
 * context's account info. It registers an EmailVerifiedListener on the sync context and then
 * checks the current account info straight away. showEmailVerifiedDialog is the shared check that
 * pops the confirmation dialog.
 */
package com.dropbox.carousel.sharing;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.DbxAccountInfo;

public class VerifyEmailFragment extends BaseUserFragment {
    public static VerifyEmailFragment newInstance() {
        VerifyEmailFragment fragment = new VerifyEmailFragment();

        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VerifyEmailView view = (VerifyEmailView) inflater.inflate(R.layout.verify_email_view, container, false);
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();
        view.setup(false, new ComposerOwner(this, view));

        DbxAccountInfo accountInfo = activity.getSyncContext().getAccountInfo();
        TextView emailToVerify = view.getEmailToVerify();
        emailToVerify.setText(AccountInfoHelper.getEmail(accountInfo));


        // The listener is registered before the immediate check. A verification that is already
        // complete is still caught by that check, and later changes reach the listener.
        activity.getSyncContext().addListener(new EmailVerifiedListener(this));
        showEmailVerifiedDialog(accountInfo);

        return view;
    }

    final void showEmailVerifiedDialog(DbxAccountInfo accountInfo) {
        // When the fragment is detached there is no activity to build the dialog on, so it returns
        // silently.
        if (getActivity() == null) {
            return;
        }

        // Null account info or an unverified address shows nothing.
        if (accountInfo != null && AccountInfoHelper.isEmailVerified(accountInfo)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.email_verified_dialog_title)
                    .setMessage(R.string.email_verified_dialog_message)
                    .setPositiveButton(R.string.ok, new VerifiedDialogListener(this))
                    .show();
        }
    }
}
