/*
 * Carries one progress report, the upload id and its progress value, from the listener callback to
 * the tracker's onProgress, run on the tracker's handler.
 */
package com.dropbox.carousel.model;

class UploadProgressRunnable implements Runnable {
    final UploadProgressListener source;
    final long uploadId;
    final double progress;

    UploadProgressRunnable(UploadProgressListener source, long uploadId, double progress) {
        this.source = source;
        this.uploadId = uploadId;
        this.progress = progress;
    }

    @Override
    public void run() {
        source.owner.onProgress(uploadId, progress);
    }
}
