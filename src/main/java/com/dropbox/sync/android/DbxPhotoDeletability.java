package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Only CAN_DELETE permits deletion without further steps.
 */
@JniGen
public enum DbxPhotoDeletability {
    /**
     * Photo can be deleted
     */
    CAN_DELETE,
    /**
     * Need write permissions
     */
    NEED_PERMISSIONS,
    /**
     * Cannot delete photo
     */
    CANNOT_DELETE,
}
