/*
 * Tour page for the case with no accounts. It wires its create-account and login buttons to
 * listeners that call the host auth activity, and gives R.id.no_accounts as its swipe target.
 */
package com.dropbox.carousel.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.android_util.widget.SpinnerButton;
import com.dropbox.carousel.R;

public class NoAccountsFragment extends TourFragment {
    /**
     * Only builds the fragment with the arguments from createArguments().
     */
    public static Fragment showProgress() {
        Bundle args = createArguments();
        Fragment frag = new NoAccountsFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void bindContent(View v, SharedAuthBaseActivity activity) {
        // Both lookups assume the layout holds these ids as SpinnerButtons. A missing view comes
        // back null, and the setOnClickListener call below then throws.
        SpinnerButton createAccountButton = (SpinnerButton) v.findViewById(R.id.create_account_button);
        SpinnerButton loginButton = (SpinnerButton) v.findViewById(R.id.login_button);

        createAccountButton.setOnClickListener(new CreateAccountClickListener(this, activity));
        loginButton.setOnClickListener(new LoginClickListener(this, activity));
    }

    @Override
    protected int getSwipeTargetId() {
        return R.id.no_accounts;
    }
}
