/*
 * Immutable status, upload id and progress for one item; uploadId is a boxed Long, so it may be
 * null.
 */
package com.dropbox.carousel.model;

public class UploadItemState {
    public final UploadStatus status;
    public final Long uploadId;
    public final double progress;

    public UploadItemState(UploadStatus status, Long uploadId, double progress) {
        this.status = status;
        this.uploadId = uploadId;
        this.progress = progress;
    }
}
