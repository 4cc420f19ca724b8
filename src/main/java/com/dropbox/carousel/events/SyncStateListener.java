package com.dropbox.carousel.events;

import com.dropbox.sync.android.AccountListener2;
import com.dropbox.sync.android.DbxAccount;

class SyncStateListener implements AccountListener2 {
    SyncStateListener(EventsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onAccountChanged(DbxAccount newAccount) {
        // Any account change re-checks email verification.
        fragment.refreshEmailVerification();
    }

    final EventsFragment fragment;
}
