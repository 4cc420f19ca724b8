/*
 * Shows a continue button labelled with the shared account's email, and a not-you button. Both
 * send their clicks to listeners built with this fragment and the activity. The account travels in
 * the arguments under "account", and the spinner calls are passed to the continue button.
 */
package com.dropbox.carousel.onboarding;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.android_util.auth.ui.SpinnerAwareFragment;
import com.dropbox.android_util.util.DebugLog;
import com.dropbox.android_util.widget.SpinnerButton;
import com.dropbox.carousel.R;

public class ContinueAsEntryFragment extends AuthEntryFragment implements SpinnerAwareFragment {

    SpinnerButton continueButton;

    /**
     * Stores the account under the key that bindContent reads back.
     */
    public static Fragment newInstance(SharedAccount account) {
        Bundle args = createArguments();
        args.putParcelable("account", account);
        Fragment result = new ContinueAsEntryFragment();
        result.setArguments(args);
        return result;
    }

    @Override
    protected void bindContent(View content, final SharedAuthBaseActivity authActivity) {
        SharedAccount account = getArguments().getParcelable(
                "account");

        // A non-empty displayEmail wins, then a DFB account's paired email, then the plain email.
        // For example, a DFB account with an empty displayEmail shows its paired account's
        // address.
        String emailText;
        if (!TextUtils.isEmpty(account.displayEmail)) {
            emailText = account.displayEmail;
            // A DFB account shows the email of its paired account
        } else if (account.accountType == AccountType.DFB) {
            DebugLog.assertNotNull(account.pairedAccount, "expected paired account");
            emailText = account.pairedAccount.emailAddress;
            // Last resort: use the email of whatever we've got
        } else {
            emailText = account.email;
        }

        continueButton = (SpinnerButton) content.findViewById(R.id.continue_as_button);
        continueButton.setText(getString(R.string.continue_as_format, emailText));
        continueButton.setOnClickListener(new ContinueClickListener(this, authActivity));
        content.findViewById(R.id.not_you_button).setOnClickListener(
                new NotYouClickListener(this, authActivity));
    }

    @Override
    protected int getWrapperId() {
        return R.id.continue_as_wrapper;
    }

    @Override
    public void showSpinner() {
        // continueButton is set only in bindContent, so showSpinner and hideSpinner throw a
        // NullPointerException if called before the view exists.
        continueButton.showSpinner();
    }

    @Override
    public void hideSpinner() {
        continueButton.hideSpinner();
    }

}
