/*
 * Called when the server reports the user unlinked: logs the user id and queues account cleanup on
 * the background scheduler.
 */
package com.dropbox.sync.android;

class UnlinkedListener implements UnlinkListener {
    
    final DbxAccount account;

    UnlinkedListener(DbxAccount account) {
        this.account = account;
    }

    @Override
    public void onUnlinked() {
        account.logger.logInfo(DbxAccount.tag, "Server indicated that user " + account.userId + " is unlinked.");

        BackgroundScheduler.getInstance().scheduleAccountCleanup(account);
    }
    
}
