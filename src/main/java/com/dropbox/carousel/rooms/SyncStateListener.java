/*
 * Registered by the fragment in onResume and removed in onPause; each account change reruns the
 * email check that shows the banner and enables or disables the composer.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AccountChangeListener;

class SyncStateListener implements AccountChangeListener {
    final RoomFragment fragment;

    SyncStateListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountChanged(DbxAccount account) {
        fragment.updateEmailWarning();
    }
}
