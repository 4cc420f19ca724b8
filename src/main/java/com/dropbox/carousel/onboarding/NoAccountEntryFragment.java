/*
 * Wires the create-account and login buttons to click listeners, each built with this fragment and
 * the activity, inside the no_accounts wrapper. It adds no arguments beyond the base play
 * fraction.
 */
package com.dropbox.carousel.onboarding;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.android_util.widget.SpinnerButton;
import com.dropbox.carousel.R;

/**
 * UI shown if user has no accounts.  We just show login/create account buttons.
 */
public class NoAccountEntryFragment extends AuthEntryFragment {

    public static Fragment newInstance() {
        Bundle args = AuthEntryFragment.createArguments();
        Fragment result = new NoAccountEntryFragment();
        result.setArguments(args);
        return result;
    }

    @Override
    protected void bindContent(View content, SharedAuthBaseActivity authActivity) {
        // Both buttons are cast to SpinnerButton, so the layout must declare them with that type
        // or this throws a ClassCastException.
        final SpinnerButton createButton = (SpinnerButton) content
                .findViewById(R.id.create_account_button);
        final SpinnerButton loginButton =
                (SpinnerButton) content.findViewById(R.id.login_button);
        createButton
                .setOnClickListener(new CreateAccountClickListener(this, authActivity));
        loginButton.setOnClickListener(new LoginClickListener(this, authActivity));
    }

    @Override
    protected int getWrapperId() {
        return R.id.no_accounts;
    }
}
