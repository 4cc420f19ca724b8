package com.dropbox.sync.android;

/**
 * Re-registers a started battery receiver for the intents the new battery state calls for.
 */
class ReceiverStateCallback implements BatteryListener {
    final BatteryReceiver receiver;

    ReceiverStateCallback(BatteryReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onBatteryChanged() {
        if (receiver.isActive()) {
            receiver.updateReceiverFilter(BatteryMonitor.getInstance().getStatus());
        }
    }
}
