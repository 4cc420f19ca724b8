/*
 * Three network policies, stored in DbxCameraUploadConfig's mNetworkConstraints.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum  DbxCameraUploadNetworkConstraints {
    WIFI_ONLY, ONLY_PHOTOS_ON_CELL, PHOTOS_AND_VIDEOS_ON_CELL
}
