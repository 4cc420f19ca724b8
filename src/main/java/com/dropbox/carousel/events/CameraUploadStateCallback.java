package com.dropbox.carousel.events;

import com.dropbox.sync.android.DbxCameraUploadState;

/**
 * Receives taps on camera upload status views.
 */
public interface CameraUploadStateCallback {
    /**
     * Called when a camera upload status view is clicked.
     * @param uploadState the upload state shown by the clicked view
     */
    void onUploadStateSelected(DbxCameraUploadState uploadState);
}
