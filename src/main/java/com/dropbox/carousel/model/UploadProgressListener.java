/*
 * Turns camera upload callbacks into runnables posted on the owning tracker's handler. Progress,
 * completion and cancellation therefore reach the tracker on that handler's thread, in posting
 * order.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.CameraUploadProgressListener;

class UploadProgressListener extends CameraUploadProgressListener {
    final CameraUploadTracker owner;

    UploadProgressListener(CameraUploadTracker owner) {
        this.owner = owner;
    }

    @Override
    public void uploadProgress(long uploadId, double progress) {
        owner.handler.post(new UploadProgressRunnable(this, uploadId, progress));
    }

    /**
     * Execution start is ignored; only progress, completion and cancellation are forwarded.
     */
    @Override
    public void uploadExecutionStarted(long uploadId) {}

    @Override
    public void uploadComplete(long uploadId) {
        owner.handler.post(new UploadCompleteRunnable(this, uploadId));
    }

    @Override
    public void uploadCancelled(long uploadId) {
        owner.handler.post(new UploadCancelledRunnable(this, uploadId));
    }
}
