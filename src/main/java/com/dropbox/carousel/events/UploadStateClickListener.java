/*
 * Click listener that passes the upload state it captured to the owner's statusCallbacks.
 */
package com.dropbox.carousel.events;

import android.view.View;

import com.dropbox.sync.android.DbxCameraUploadState;

class UploadStateClickListener implements View.OnClickListener {
    final CameraUploadStatusView owner;
    final DbxCameraUploadState uploadState;

    UploadStateClickListener(CameraUploadStatusView owner, DbxCameraUploadState uploadState) {
        this.owner = owner;
        this.uploadState = uploadState;
    }

    @Override
    public void onClick(View v) {
         // statusCallbacks is not checked for null, so it must be set before this view can be
         // clicked.
         owner.statusCallbacks.onUploadStateSelected(uploadState);
    }
}
