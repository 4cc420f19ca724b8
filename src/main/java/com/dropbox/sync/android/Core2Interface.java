package com.dropbox.sync.android;

/**
 * What the sync service runs while it lives: a battery receiver that keeps the core's battery
 * state current.
 */
class Core2Interface {
    final DbxSyncService service;
    private BatteryReceiver batteryReceiver;

    Core2Interface(DbxSyncService service) {
        this.service = service;
    }

    void start() {
        batteryReceiver = new BatteryReceiver(service, false);
        batteryReceiver.start();
    }

    void stop() {
        batteryReceiver.stop();
        batteryReceiver.release();
        batteryReceiver = null;
    }
}
