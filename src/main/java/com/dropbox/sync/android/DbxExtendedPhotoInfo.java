package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * A camera-roll photo as the camera uploads controller reports it.
 */
@JniGen
public final class DbxExtendedPhotoInfo {
    /* package */ final DbxScannedPhotoInfo mCameraRollMetadata;

    public DbxExtendedPhotoInfo(DbxScannedPhotoInfo cameraRollMetadata) {
        mCameraRollMetadata = cameraRollMetadata;
    }

    public DbxScannedPhotoInfo getCameraRollMetadata() {
        return mCameraRollMetadata;
    }
}
