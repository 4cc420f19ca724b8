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
import com.dropbox.sync.android.AccountInfo;
import com.dropbox.sync.android.EmailUtils;

/**
 * Shows the address still to be verified, and a dialog once it is verified.
 */
public class VerifyEmailFragment extends BaseUserFragment {
    public static VerifyEmailFragment newInstance() {
        VerifyEmailFragment fragment = new VerifyEmailFragment();

        return fragment;
    }

    @Override
    public View onCreateUserView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VerifyEmailView view = (VerifyEmailView) inflater.inflate(R.layout.verify_email_view, container, false);
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();
        view.setup(activity.getUserManager(), false);

        AccountInfo accountInfo = activity.getSyncManager().getAccountInfo();
        TextView emailToVerify = view.getEmailToVerify();
        emailToVerify.setText(EmailUtils.format(accountInfo.getEmail()));


        // The listener only reports later changes. Checking right away covers an address that was
        // verified before the listener was added.
        accountInfo.addListener(new EmailVerifiedListener(this));
        showEmailVerifiedDialog(accountInfo);

        return view;
    }

    private void showEmailVerifiedDialog(AccountInfo accountInfo) {
        // getActivity() is null after the fragment is detached, and no dialog can be built then.
        if (getActivity() == null) {
            return;
        }

        if (EmailUtils.isVerified(accountInfo.getEmail())) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.email_verified_dialog_title)
                    .setMessage(R.string.email_verified_dialog_message)
                    .setPositiveButton(R.string.ok, new VerifiedDialogListener(this))
                    .show();
        }
    }
}
