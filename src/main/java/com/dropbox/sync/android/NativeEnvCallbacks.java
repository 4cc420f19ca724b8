/*
 * Lets the native environment request fresh battery and network readings; each request makes the
 * shared singleton monitor refresh using the account manager's context.
 */
package com.dropbox.sync.android;

class NativeEnvCallbacks implements ConnectivityListener {

    final DbxAccount account;
    final AccountManager2 config;

    NativeEnvCallbacks(DbxAccount account, AccountManager2 config) {
        this.account = account;
        this.config = config;
    }

    @Override
    public void refreshBatteryStatus() {
        BatteryMonitor monitor = BatteryMonitor.getInstance();
        monitor.refreshStatus(config.getContext());
    }

    @Override
    public void refreshNetworkStatus() {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.updateNetworkStatus(config.getContext());
    }
    
}
