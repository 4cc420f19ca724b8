/*
 * Handles a tap on one shared account, choosing by account type how the host activity proceeds.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;

class SharedAccountClickListener implements View.OnClickListener {
    final ContinueAsFragment controller;
    final SystemAccountManagerWrapper.SharedAccount account;

    SharedAccountClickListener(ContinueAsFragment controller,
                               SystemAccountManagerWrapper.SharedAccount account) {
        this.controller = controller;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        // A null activity on the fragment turns the tap into a no-op.
        if (controller.activity == null) {
            return;
        }

        // DFB accounts with sibling info go to signInWithAccount, and DFB accounts without it go
        // to linkSharedAccount. Every other type goes to continueWithAccount.
        if (account.accountType == AccountType.DFB) {

            if (account.siblingInfo != null) {
                controller.activity.signInWithAccount(account);
            }
            else {
                controller.activity.linkSharedAccount(account);
            }
        }
        else {
            controller.activity.continueWithAccount(account);
        }
    }
}
