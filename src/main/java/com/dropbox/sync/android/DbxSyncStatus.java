package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

/**
 * Current status of your local Dropbox. The <code>download</code>
 * and <code>upload</code> members describe the status of data transfer. The <code>active</code>
 * and <code>metadata</code> members describe other internal state.
 */
@JniAccess
public final class DbxSyncStatus {
    /** Whether sync is active (otherwise idle). */
    public final boolean active;
    /** Status of metadata. */
    public final SyncStatus metadata;
    /** Download status. */
    public final SyncStatus download;
    /** Upload status. */
    public final SyncStatus upload;

    /**
     * active may take either value, but each status must be non-null or NullPointerException is
     * thrown.
     */
    DbxSyncStatus(boolean active, SyncStatus metadata, SyncStatus download, SyncStatus upload) {
        this.active = active;
        if (metadata == null) {
            throw new NullPointerException("metadata must be non-null.");
        }
        this.metadata = metadata;
        if (download == null) {
            throw new NullPointerException("download must be non-null.");
        }
        this.download = download;
        if (upload == null) {
            throw new NullPointerException("upload must be non-null.");
        }
        this.upload = upload;
    }

    @Override
    public String toString() {
        // Example: "<sync idle, metadata X, download Y, upload Z}", where X, Y and Z come from
        // SyncStatus.toString.
        return "<" + (active ? "sync active" : "sync idle") + ", metadata " + metadata + ", download " + download + ", upload " + upload + "}";
    }
}
