package com.dropbox.carousel.events;

/**
 * Posts a refresh of the camera upload status row.
 */
class CallbackRunnable implements Runnable {
    CallbackRunnable(CameraUploadStatusView target) { this.target = target; }
    @Override
    public void run() {
        target.refreshStatus();
    }
    final CameraUploadStatusView target;
}
