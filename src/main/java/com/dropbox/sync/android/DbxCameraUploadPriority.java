/*
 * Priority applied to a HashSet of file ids through setUploadPriority.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxCameraUploadPriority {
    NONE,
    ALBUM,
    SHARE,
    MANUAL
}
