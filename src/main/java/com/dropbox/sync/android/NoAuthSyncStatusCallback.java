package com.dropbox.sync.android;

/**
 * Told by the native no-auth Dbapp client when its sync status changes.
 */
interface NoAuthSyncStatusCallback {
    void onStatusChanged();
}
