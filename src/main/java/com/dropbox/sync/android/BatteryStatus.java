/*
 * Immutable snapshot of the charging state and charge level, together with the monitor that
 * produced it; BatteryMonitor builds a new one for every change.
 */
package com.dropbox.sync.android;

public class BatteryStatus {

    final BatteryMonitor monitor;
    public final DbxChargingState chargingState;
    public final DbxBatteryLevel batteryLevel;

    public BatteryStatus(BatteryMonitor monitor,
                         DbxChargingState chargingState,
                         DbxBatteryLevel batteryLevel) {
        this.monitor = monitor;
        this.chargingState = chargingState;
        this.batteryLevel = batteryLevel;
    }

}
