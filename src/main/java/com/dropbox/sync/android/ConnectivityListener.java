package com.dropbox.sync.android;

/**
 * Asked by the native environment to re-read battery and network state.
 */
interface ConnectivityListener {
    void refreshBatteryStatus();

    void refreshNetworkStatus();
}
