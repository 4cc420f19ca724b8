package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Denotes where a photo exists: only locally, locally and on the server, or only on the server.
 */
@JniGen
public enum DbxPhotoExistsOnServerOrLocal {
    /**
     * These three values cover every place a photo can exist.
     */
    LOCAL_ONLY,
    LOCAL_AND_SERVER,
    SERVER_ONLY
}
