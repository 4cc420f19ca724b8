/*
 * Seven availability states for a mass delete, CAN_DELETE among them.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum DbxMassDeleteAvailability
{
    CAN_DELETE,
    NEED_PERMISSIONS,
    NO_ELIGIBLE_PHOTOS,
    ALREADY_OPTIMIZED,
    OFFLINE,
    LOCKOUT,
    NOT_READY,
}
