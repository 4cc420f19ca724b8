/*
 * Decodes a packed status bit mask and two optional sync errors into read-only flags, and renders
 * them as a compact string.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

@JniAccess
public class DbxDatastoreStatus {
    public final boolean connected;

    public final boolean downloading;

    public final boolean uploading;

    public final boolean incoming;

    public final boolean outgoing;

    public final boolean needsReset;

    public final SyncError downloadError;

    public final SyncError uploadError;

    /**
     * The bits are 0x1 connected, 0x2 downloading, 0x4 incoming, 0x8 outgoing, 0x10 uploading and
     * 0x40 needsReset. For example, mask 0x13 sets connected, downloading and uploading, since
     * 0x13 = 0x10 + 0x2 + 0x1.
     */
    DbxDatastoreStatus(int mask, SyncError downloadError, SyncError uploadError) {
        this.connected = (mask & 0x1) != 0x0;
        this.downloading = (mask & 0x2) != 0x0;
        this.uploading = (mask & 0x10) != 0x0;
        this.incoming = (mask & 0x4) != 0x0;
        this.outgoing = (mask & 0x8) != 0x0;
        this.needsReset = (mask & 0x40) != 0x0;
        this.downloadError = downloadError;
        this.uploadError = uploadError;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<status=<");
        sb.append(this.connected ? "connected" : "disconnected");
        if (this.downloading) {
            sb.append(", downloading");
        }
        if (this.uploading) {
            sb.append(", uploading");
        }
        if (this.incoming) {
            sb.append(", incoming");
        }
        if (this.outgoing) {
            sb.append(", outgoing");
        }
        if (this.needsReset) {
            sb.append(", needsReset");
        }
        sb.append(">, downloadError=<");
        sb.append(this.downloadError == null ? "none" : this.downloadError.toString());
        sb.append(">, uploadError=<");
        sb.append(this.uploadError == null ? "none" : this.uploadError.toString());
        sb.append(">>");
        return sb.toString();
    }
}
