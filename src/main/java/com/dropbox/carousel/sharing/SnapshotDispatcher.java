/*
 * Runnable that delivers one captured photo model snapshot to the forwarder's activity through
 * onSnapshotChanged, on whichever thread runs it.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.CommonPhotoModelSnapshot;

class SnapshotDispatcher implements Runnable {
    final SnapshotForwarder forwarder;
    final CommonPhotoModelSnapshot snapshot;

    SnapshotDispatcher(SnapshotForwarder forwarder, CommonPhotoModelSnapshot snapshot) {
        this.forwarder = forwarder;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        forwarder.activity.onSnapshotChanged(snapshot);
    }
}
