/*
 * Reacts on a background thread when the sync library reports an account change. If that account
 * is the linked one and has become unlinked, it removes the paired shared account and unlinks the
 * session.
 */
package com.dropbox.android_util.auth;

import android.os.Process;

import dalnoria.db1150200.crashreport.DebugLog;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.sync.android.DbxAccount;

class LinkedAccountChangeThread extends Thread {

    final LinkedAccountListener listener;
    final DbxAccount linkedAccount;

    LinkedAccountChangeThread(LinkedAccountListener listener, String name, DbxAccount linkedAccount) {
        super(name);
        this.listener = listener;
        this.linkedAccount = linkedAccount;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        DebugLog.trace("onLinkedAccountChange", "onLinkedAccountChange thread run");
        boolean shouldRemoveAccount = false;
        SharedAccount sharedAccount = null;
        // The decision and the shared account to remove are taken under lock; removing the shared
        // account and unlinking happen after the lock is released.
        synchronized (listener.authManager.lock) {
            // A change for another account, or for one that is still linked, does nothing.
            if (listener.authManager.linkedUser != null && listener.authManager.linkedUser.linkedAccount.equals(linkedAccount) && !linkedAccount.isLinked()) {
                shouldRemoveAccount = true;
                sharedAccount = listener.authManager.linkedUser.sharedAccount;
            }
        }
        DebugLog.trace("onLinkedAccountChange", "removing account: " + shouldRemoveAccount);
        if (shouldRemoveAccount) {
            listener.authManager.accountManager.removeSharedAccount(sharedAccount);
            // If another thread unlinked in the meantime, unlink finds linkedUser null and
            // returns.
            listener.authManager.unlink();
        }
    }

}
