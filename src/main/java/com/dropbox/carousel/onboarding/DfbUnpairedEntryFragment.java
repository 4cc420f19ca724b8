/*
 * Shows the unpaired DFB account's email and an explanation naming the core app. It also wires
 * learn-more and not-you buttons to listeners built with this fragment and the activity. The
 * account comes from the "account" argument set by newInstance.
 */
package com.dropbox.carousel.onboarding;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dropbox.android_util.auth.AppPackageFinder;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.carousel.R;

/**
 * Case where we find a DFB account not paired to a normal Dropbox account.
 */
public class DfbUnpairedEntryFragment extends AuthEntryFragment {

    public static Fragment newInstance(SharedAccount account) {
        Bundle args = createArguments();
        args.putParcelable("account", account);
        Fragment result = new DfbUnpairedEntryFragment();
        result.setArguments(args);
        return result;
    }

    @Override
    protected void bindContent(View content, SharedAuthBaseActivity authActivity) {
        // Expects the account stored by newInstance; without it, account.email below throws a
        // NullPointerException.
        SharedAccount account = getArguments().getParcelable(
                "account");

        final Button explanationButton = (Button)content.findViewById(R.id.learn_more_button);
        explanationButton.setOnClickListener(new LearnMoreClickListener(this, authActivity));
        content.findViewById(R.id.not_you_dfb_button).setOnClickListener(
                new DfbNotYouClickListener(this, authActivity));

        // Set the actual text descriptions now that we have the Activity.
        String  text = getString(R.string.personal_dropbox_explanation,
                AppPackageFinder.getCoreAppName(getActivity()));
        ((TextView)content.findViewById(R.id.personal_dropbox_explanation)).setText(text);
        ((TextView)content.findViewById(R.id.dfb_email)).setText(account.email);
    }

    @Override
    protected int getWrapperId() {
        return R.id.unpaired_dfb_wrapper;
    }
}
