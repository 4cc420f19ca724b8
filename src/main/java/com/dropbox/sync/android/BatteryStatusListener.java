/*
 * Forwards battery-change callbacks into the account, holding the account's lock while it reads
 * the monitor's status and pushes it, as the constructor's registration block also does.
 */
package com.dropbox.sync.android;

class BatteryStatusListener implements BatteryListener {
    
    final DbxAccount account;

    BatteryStatusListener(DbxAccount account) {
        this.account = account;
    }

    @Override
    public void onBatteryChanged() {
        synchronized(account) {
            BatteryStatus status = BatteryMonitor.getInstance().getStatus();
            DbxAccount.notifyBatteryState(account, status);
        }
    }
    
}
