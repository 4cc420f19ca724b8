/*
 * Forwards camera upload state changes to the status view by posting the view's refresh runnable
 * on its handler, so the refresh runs on the handler's thread instead of the caller's.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.CameraUploadStateListener;

class CameraUploadListener extends CameraUploadStateListener {
    final CameraUploadStatusView owner;

    CameraUploadListener(CameraUploadStatusView cameraUploadView) {
        super();
        owner = cameraUploadView;
    }

    @Override
    public void stateChanged() {
        owner.handler.post(owner.refreshRunnable);
    }
}
