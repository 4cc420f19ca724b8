package com.dropbox.sync.android.cameraupload;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * The document trees the user granted the app (through the system folder picker) for removable
 * volumes: a grant counts for a volume when it is the tree of the volume's root, "<uuid>:".
 */
@TargetApi(21)
public class DocumentTreeAccess {
    private final Context context;

    public DocumentTreeAccess(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The granted, writable root tree of the volume, or null when the user granted none. */
    public Uri getRootUri(StorageVolume volume) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isWritePermission() && a(volume, permission.getUri())) {
                return permission.getUri();
            }
        }
        return null;
    }

    /** Whether the picked tree is the root of the volume (and not one of its folders). */
    public boolean a(StorageVolume volume, Uri treeUri) {
        if (volume.getUuid() == null || treeUri == null) {
            return false;
        }
        try {
            return (volume.getUuid() + ":").equals(DocumentsContract.getTreeDocumentId(treeUri));
        } catch (IllegalArgumentException e) {
            // Not a tree URI.
            return false;
        }
    }
}
