/*
 * Runs at background priority after the system account list changes. Under the AuthManager lock,
 * it unlinks the current session when no shared account still matches its tokens.
 */
package com.dropbox.android_util.auth;

import android.os.Process;

import dalnoria.db1150200.crashreport.DebugLog;

class AccountsUpdateThread extends Thread {

    final AccountsUpdateListener listener;

    AccountsUpdateThread(AccountsUpdateListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        DebugLog.trace("onAccountsUpdated", "onAccountsUpdated thread run");
        synchronized (listener.authManager.lock) {
            if (listener.authManager.linkedUser != null && !listener.authManager.hasAccountFor(listener.authManager.linkedUser.user)) {
                // unlink takes the same lock again, which is allowed because Java monitors are
                // reentrant.
                listener.authManager.unlink();
            }
        }
    }
}
