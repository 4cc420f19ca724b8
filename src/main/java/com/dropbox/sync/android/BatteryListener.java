package com.dropbox.sync.android;

/**
 * Notified only when the charging state or the battery level band changes, not on every broadcast.
 */
public interface BatteryListener {
    /**
     * Method invoked when the device's battery state changes
     */
    public void onBatteryChanged();
}
