/*
 * Listener that pushes the monitor's current network status into the NativeEnv held by a
 * SyncEnvironment whenever it is called. It reads the status with a null Context, so it never
 * starts a fresh platform lookup, and a DbxException from the native side is logged rather than
 * rethrown.
 */
package com.dropbox.sync.android;

/**
 * <p>
 * Forwards online notifications from the Android network listener into native code.
 * </p>
 *
 */
class NetworkStatusForwarder implements NetworkListener {

    final SyncEnvironment environment;

    NetworkStatusForwarder(SyncEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public void onNetworkStatusChanged() {
        try {
            DbxNetworkStatus status = NetworkMonitor.getInstance().getNetworkStatus(null);
            CoreLogger.getInstance().traceMessage(CoreLogger.logTag,
                                                  "Setting network status on global NativeEnv: " +
                                                  status.name());
            environment.nativeEnv.setNetworkStatus(status);
        } catch (DbxException e) {
            CoreLogger.getInstance().logError(CoreLogger.logTag,
                                              "Failed to set online status on global NativeEnv.");
        }
    }
}
