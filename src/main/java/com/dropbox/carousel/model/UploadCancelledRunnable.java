/*
 * Posted on a cancelled upload; when run on the tracker's handler, it clears the stored info for
 * that upload id.
 */
package com.dropbox.carousel.model;

class UploadCancelledRunnable implements Runnable {
    final UploadProgressListener source;
    final long uploadId;

    UploadCancelledRunnable(UploadProgressListener source, long uploadId) {
        this.source = source;
        this.uploadId = uploadId;
    }

    @Override
    public void run() {
        source.owner.clearUploadInfo(uploadId);
    }
}
