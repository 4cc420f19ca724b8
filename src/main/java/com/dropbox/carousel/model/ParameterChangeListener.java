/*
 * Watches the camera_upload parameter store and, only when the automatic_backup key changes, posts
 * a reload of the backup setting to the owning tracker's handler.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.ParameterStoreListener;
import app.util.Preconditions;

class ParameterChangeListener extends ParameterStoreListener {
    final CameraUploadTracker owner;

    ParameterChangeListener(CameraUploadTracker owner) {
        this.owner = owner;
    }

    @Override
    public void parameterChanged(String tag, String key) {
        Preconditions.checkTrue("camera_upload".equals(tag));
        if ("automatic_backup".equals(key)) {
            owner.handler.post(new ParameterChangedRunnable(this));
        }
    }
}
