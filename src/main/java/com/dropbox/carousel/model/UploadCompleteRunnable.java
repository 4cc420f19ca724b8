/*
 * Posted when an upload completes; running it on the tracker's handler passes the upload id to
 * onUploadComplete.
 */
package com.dropbox.carousel.model;

class UploadCompleteRunnable implements Runnable {
    final UploadProgressListener source;
    final long uploadId;

    UploadCompleteRunnable(UploadProgressListener source, long uploadId) {
        this.source = source;
        this.uploadId = uploadId;
    }

    @Override
    public void run() {
        source.owner.onUploadComplete(uploadId);
    }
}
