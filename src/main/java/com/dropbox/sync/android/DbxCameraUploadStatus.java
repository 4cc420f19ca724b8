/*
 * Upload status values, grouped by comments into idle, active, forced, battery and network, and
 * lockout cases; DbxCameraUploadState carries one as mStatus.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxCameraUploadStatus {
    // Non Forced Uploads Cases
    IDLE,
    IDLE_VIDEO_UPLOADS_OFF,
    IDLE_UPLOADS_OFF,
    UPLOADS_REMOTE_PAUSED,
    WAITING_TO_RETRY,
    INITIALIZING,

    // Non Forced Uploads Active Cases
    BACKING_UP,

    // Forced Uploads
    FORCED_UPLOADING_DUE_TO_PENDING_OP,
    /**
     * These two quota states differ only in whether forced uploads are still pending.
     */
    BLOCKED_BY_QUOTA_WITH_PENDING_FORCED_UPLOADS,
    BLOCKED_BY_QUOTA_WITHOUT_PENDING_FORCED_UPLOADS,

    // Batteries/constraints
    BATTERY_TOO_LOW,
    WAITING_FOR_BATTERY_QUOTA,
    WAITING_FOR_CHARGING,
    NO_CONNECTION,
    WAITING_FOR_WIFI,
    ROAMING,

    // Lockout
    WAITING_FOR_LOCKOUT_STATE,
    LOCKED_BY_SERVER,
}
