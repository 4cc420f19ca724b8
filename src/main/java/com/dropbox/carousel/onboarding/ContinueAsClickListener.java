/*
 * Click handler for the "continue as" button. It reads the shared account from the owning
 * fragment's arguments and picks an activity sign-in call based on the account type and whether
 * sibling info is present.
 */
package com.dropbox.carousel.onboarding;

import android.os.Bundle;
import android.view.View;

import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;

class ContinueAsClickListener implements View.OnClickListener {

    final ContinueAsFragment owner;
    final SharedAuthBaseActivity activity;

    ContinueAsClickListener(ContinueAsFragment owner, SharedAuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null activity makes the click a no-op. DFB accounts go through signInWithAccount (paired) or
        // linkSharedAccount;
        // all others go through continueWithAccount.
        if (activity != null) {
            Bundle args = owner.getArguments();
            // ContinueAsFragment.newInstance stores the account under "ARG_ACCOUNT", so this key
            // must match that one.
            SystemAccountManagerWrapper.SharedAccount account = args
                    .getParcelable("ARG_ACCOUNT");

            // The sibling check must come before the plain DFB test, because both branches match
            // DFB accounts.
            if (account.accountType == AccountType.DFB && account.siblingInfo != null) {
                activity.signInWithAccount(account);
            } else if (account.accountType == AccountType.DFB) {
                activity.linkSharedAccount(account);
            } else {
                activity.continueWithAccount(account);
            }
        }
    }
}
