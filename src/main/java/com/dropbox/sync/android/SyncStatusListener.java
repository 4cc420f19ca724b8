package com.dropbox.sync.android;

/**
 * Told by the native client when its sync status changes.
 */
interface SyncStatusListener {
    void onSyncStatusChanged();
}
