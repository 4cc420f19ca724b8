/*
 * On each network change, reads the monitor's current status and passes it to the account's
 * private handler.
 */
package com.dropbox.sync.android;

class NetworkStatusListener implements NetworkListener {
    
    final DbxAccount account;

    NetworkStatusListener(DbxAccount account) {
        this.account = account;
    }

    @Override
    public void onNetworkStatusChanged() {
        DbxAccount.notifyNetworkStatus(account, NetworkMonitor.getInstance().getNetworkStatus(null));
    }
    
}
