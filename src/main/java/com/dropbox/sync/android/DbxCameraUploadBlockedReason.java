/*
 * Reasons passed to the observer's onUploadsBlocked, together with a free-text detailed reason
 * string.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxCameraUploadBlockedReason {
    ALL_PHOTOS_UPLOADED,
    NOTHING_TO_UPLOAD,
    VIDEO_UPLOADS_OFF,
    ALL_UPLOADS_OFF,
    UPLOADS_REMOTE_PAUSED,
    OVER_DROPBOX_QUOTA,
    OVER_BATTERY_QUOTA,
    LOW_BATTERY,
    NOT_CHARGING,
    NO_CONNECTION,
    NO_WIFI,
    ROAMING
}
