/*
 * Forced upload reasons; the four names match DbxCameraUploadPriority, but this is a separate
 * type.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxCameraUploadForcedUploadReason {
    NONE,
    ALBUM,
    SHARE,
    MANUAL
}
