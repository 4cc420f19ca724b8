/*
 * Posted by CameraUploadStateForwarder; when run, makes the forwarder's owning tracker reload
 * forced uploads.
 */
package com.dropbox.carousel.model;

class StateChangedRunnable implements Runnable {
    final CameraUploadStateForwarder source;

    StateChangedRunnable(CameraUploadStateForwarder source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.owner.reloadForcedUploads();
    }
}
