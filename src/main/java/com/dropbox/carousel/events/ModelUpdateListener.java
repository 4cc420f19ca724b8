/*
 * Forwards each model update by posting the status view's refresh runnable to its handler, so the
 * refresh runs on that handler's thread.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.ModelListener;

class ModelUpdateListener extends ModelListener {
    final CameraUploadStatusView host;

    ModelUpdateListener(CameraUploadStatusView statusView) {
        this.host = statusView;
    }

    @Override
    public void onUpdate() {
        host.handler.post(host.refreshRunnable);
    }
}
