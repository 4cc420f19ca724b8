/*
 * Statuses an upload item can report through UploadItemState.status.
 */
package com.dropbox.carousel.model;

public enum UploadStatus {
    BLOCKED,
    ENQUEUED,
    IN_PROGRESS,
    FINISHED,
    ALREADY_ON_SERVER,
    IGNORED;
}
