/*
 * Abstract JniGen callbacks for camera upload status and uploads-remaining changes.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CameraUploadStatusListener {
    public abstract void statusChanged();

    public abstract void uploadsRemainingChanged();

}
