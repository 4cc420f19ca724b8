/*
 * Click listener that passes its captured upload state to the owner's statusCallbacks, the same
 * way UploadStateClickListener does.
 */
package com.dropbox.carousel.events;

import android.view.View;

import com.dropbox.sync.android.DbxCameraUploadState;

class UploadStateTapListener implements View.OnClickListener {
    final CameraUploadStatusView owner;
    final DbxCameraUploadState uploadState;

    UploadStateTapListener(CameraUploadStatusView owner, DbxCameraUploadState uploadState) {
        this.owner = owner;
        this.uploadState = uploadState;
    }

    @Override
    public void onClick(View v) {
        // The state is fixed when the listener is built, so a click reports that state even if the
        // view has been updated since.
        owner.statusCallbacks.onUploadStateSelected(uploadState);
    }
}
