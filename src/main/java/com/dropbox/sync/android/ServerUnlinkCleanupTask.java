/*
 * Retrying task that, when run, unlinks the account locally through unlinkAccount(false).
 */
package com.dropbox.sync.android;

/**
 * <p>The task that cleans up an account after the server unlinked it.</p>
 */
class ServerUnlinkCleanupTask extends RetryingTask {

    final BackgroundScheduler syncClient;

    private final DbxAccount account;

    ServerUnlinkCleanupTask(BackgroundScheduler syncClient, DbxAccount account) {

        super(syncClient, account.getLogger());

        this.syncClient = syncClient;
        this.account = account;

        logger.traceMessage(BackgroundScheduler.TAG, "Scheduling task after server-initiated unlink of " +
                "uid='" + account.getUserId() + "'.");
    }


    @Override
    public boolean isDone() {
        boolean done = true;
        logger.logInfo(BackgroundScheduler.TAG,
                "Cleaning up account for uid='" + account.getUserId() + "' after unlink from server.");
        // isDone returns true whenever unlinkAccount returns, so the task never asks to be run
        // again; an unchecked exception from the unlink is not caught here.
        account.unlinkAccount(false);
        return done;
    }
}
