/*
 * Runs the account unlink on its own thread, guarded by the session's active flag, then posts a
 * runnable to the activity's handler that finishes the unlink activity.
 */
package com.dropbox.carousel;

import dalnoria.db1150200.crashreport.DebugLog;
import app.util.Preconditions;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxAccount;

class UnlinkThread extends Thread {

    final DbxAccount dropboxAccount;
    final UserSession authHelper;
    final ExecuteUnlinkActivity activity;

    UnlinkThread(ExecuteUnlinkActivity activity, String threadName,
                 UserSession authHelper, DbxAccount dropboxAccount) {

        super(threadName);
        this.activity = activity;
        this.authHelper = authHelper;
        this.dropboxAccount = dropboxAccount;
    }

    @Override
    public void run() {
        DebugLog.trace("startUnlinkCurrentUser", "startUnlinkCurrentUser");

        // Proceeds only when the active flag flips from false to true. If it was already true,
        // unlinking is skipped, but the activity is still finished below.
        if (authHelper.compareAndSetActive(false, true)) {
            dropboxAccount.unlink();

            Preconditions.checkTrue(authHelper.compareAndSetActive(true, false));

            DebugLog.trace("startUnlinkCurrentUser", "endUnlinkCurrentUser");
        }

        activity.handler.post(new FinishUnlinkRunnable(this));
    }

}
