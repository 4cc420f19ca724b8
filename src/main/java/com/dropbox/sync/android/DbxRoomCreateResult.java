package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * NO_VALID_LUIDS means no room was created.
 */
@JniGen
public enum DbxRoomCreateResult {
    // @brief QUEUED: The createRoom operation has been queued.
    QUEUED,

    // NO_VALID_LUIDS: There were no luids within the list the viewer can read and therefore
    // no room was created.
    NO_VALID_LUIDS,
}
