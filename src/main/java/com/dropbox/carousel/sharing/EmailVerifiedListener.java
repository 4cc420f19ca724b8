package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountListener2;

/**
 * Hears account changes; once the address is verified the screen shows its dialog.
 */
class EmailVerifiedListener implements AccountListener2 {
    final VerifyEmailFragment fragment;

    EmailVerifiedListener(VerifyEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountChanged(DbxAccount account) {
        fragment.showEmailVerifiedDialog(account.getAccountInfo());
    }
}
