package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountChangeListener;

/**
 * Hears account changes; once the address is verified the screen shows its dialog.
 */
class EmailVerifiedListener implements AccountChangeListener {
    final VerifyEmailFragment fragment;

    EmailVerifiedListener(VerifyEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountChanged(DbxAccount account) {
        fragment.showEmailVerifiedDialog(account.getAccountInfo());
    }
}
