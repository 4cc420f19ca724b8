/*
 * Hands the native app's refresh request to the background scheduler, which queues an account-info
 * update for the account given at construction.
 */
package com.dropbox.sync.android;

class AccountRefreshListener implements AccountInfoUpdateListener {
    
    final DbxAccount account;

    AccountRefreshListener(DbxAccount account) {
        this.account = account;
    }

    @Override
    public void onRefreshNeeded() {
        BackgroundScheduler bg = BackgroundScheduler.getInstance();
        bg.scheduleAccountInfoUpdate(account);
    }
    
}
