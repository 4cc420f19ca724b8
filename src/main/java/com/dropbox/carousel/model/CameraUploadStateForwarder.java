/*
 * Relays camera upload state changes by posting a StateChangedRunnable to the owning tracker's
 * handler, which then runs reloadForcedUploads there.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.CameraUploadStateListener;

class CameraUploadStateForwarder extends CameraUploadStateListener {
    final CameraUploadTracker owner;

    CameraUploadStateForwarder(CameraUploadTracker owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged() {
        owner.handler.post(new StateChangedRunnable(this));
    }
}
