/*
 * Retrying task that tells the server an account was unlinked and then removes that account from
 * the config's list of unlinked accounts. isDone returns false only when the native call fails
 * with a DbxException while the native app is still active, which leaves the task to be run again.
 * A failure during shutdown is traced and counted as done.
 */
package com.dropbox.sync.android;

/**
 * <p>The task that notifies the server when a user has unlinked their account
 */
class ServerUnlinkNotifyTask extends RetryingTask {

    final BackgroundScheduler syncClient;

    private final DbxAccount account;

    ServerUnlinkNotifyTask(BackgroundScheduler syncClient, DbxAccount account) {

        super(syncClient, account.getLogger(), 5, 60*60);

        this.syncClient = syncClient;
        this.account = account;

        logger.traceMessage(BackgroundScheduler.TAG, "Scheduling task to notify server of unlink of " +
                "uid='" + account.getUserId() + "'.");
    }


    @Override
    public boolean isDone() {
        boolean done = true;

        try {
            logger.logInfo(BackgroundScheduler.TAG, "Notifying server of unlink for uid='"
                    + account.getUserId() + "'.");
            account.getNativeApp().unlinkAuth();
            // Reached only if unlinkAuth returned normally, so the account stays in the list until
            // the server has been told.
            account.getConfig().removeUnlinkedAccount(account);
        } catch (DbxException ex) {
            // Whether the native app is still active decides between a retry, with a warning, and
            // giving up quietly because of shutdown.
            if (account.getNativeApp().isActive()) {
                logger.logWarningWithThrowable(BackgroundScheduler.TAG,
                        "Failed to notify server of unlink for uid='"
                                + account.getUserId() + "'.",
                        ex
                );
                done = false;
            } else {
                logger.traceThrowable(BackgroundScheduler.TAG,
                        "Failed to notify server of unlink due to shutdown for " +
                                "uid='" + account.getUserId() + "'.", ex
                );
            }
        } catch (ShutdownException sex) {
            // A ShutdownException leaves done as true, so the task is not retried.
            logger.traceThrowable(BackgroundScheduler.TAG,
                    "Failed to notify server of unlink due to shutdown for " +
                            "uid='" + account.getUserId() + "'.", sex
            );
        }

        return done;
    }

}
