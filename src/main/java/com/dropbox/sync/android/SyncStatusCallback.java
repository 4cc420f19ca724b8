package com.dropbox.sync.android;

/**
 * Told by the native Dbapp client when its sync status changes.
 */
interface SyncStatusCallback {
    void onStatusChanged();
}
