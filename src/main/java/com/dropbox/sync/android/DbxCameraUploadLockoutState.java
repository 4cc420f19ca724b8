package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Camera Uploads lockout state.
 */
@JniGen
public enum DbxCameraUploadLockoutState {
    /**
     * Three values; UNKNOWN is neither LOCKED nor UNLOCKED.
     */
    UNKNOWN,
    LOCKED,
    UNLOCKED
}
