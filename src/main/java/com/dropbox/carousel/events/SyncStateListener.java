/*
 * Refreshes the fragment's email verification state on every account change; the new account
 * object itself is not read.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.AccountChangeListener;
import com.dropbox.sync.android.DbxAccount;

class SyncStateListener implements AccountChangeListener {
    SyncStateListener(EventsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onAccountChanged(DbxAccount newAccount) {
        fragment.refreshEmailVerification();
    }

    final EventsFragment fragment;
}
