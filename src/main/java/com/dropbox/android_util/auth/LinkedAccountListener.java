package com.dropbox.android_util.auth;

import dalnoria.db1150200.crashreport.DebugLog;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.Dropbox;
import com.dropbox.sync.android.DropboxAccountListener;

class LinkedAccountListener implements DropboxAccountListener {

    final AuthManager authManager;

    LinkedAccountListener(AuthManager authManager) {
        this.authManager = authManager;
    }

    /**
     * Starts a new thread for each change so this callback never blocks waiting on the manager
     * lock.
     */
    @Override
    public void onAccountAvailable(Dropbox manager, DbxAccount newDbxAccount) {
        // this thread is not tied to the caller. It waits on the lock then decides on whether to do work
        DebugLog.trace("onLinkedAccountChange", "onLinkedAccountChange");
        new LinkedAccountChangeThread(this, "onLinkedAccountChange reponse thread", newDbxAccount).start();
    }
}
