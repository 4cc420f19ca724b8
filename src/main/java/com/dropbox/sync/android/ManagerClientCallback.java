/*
 * Sync-status listener bound to one manager and one native client; each status change calls
 * DbxCollectionsManager.runClientCallback with that fixed pair.
 */
package com.dropbox.sync.android;

class ManagerClientCallback implements SyncStatusListener {
    final DbxCollectionsManager manager;
    final NativeClient client;

    ManagerClientCallback(DbxCollectionsManager manager, NativeClient client) {
        this.manager = manager;
        this.client = client;
    }

    @Override
    public void onSyncStatusChanged() {
        DbxCollectionsManager.runClientCallback(this.manager, this.client);
    }
}
