package com.dropbox.carousel.rooms;

import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.ci;

class SyncStateListener implements ci {
    final RoomFragment fragment;

    SyncStateListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(cb account) {
        // Rechecks the banner and composer visibility on each callback.
        fragment.updateEmailWarning();
    }
}
