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
        return check(volume, treeUri) == TreeUriReason.ROOT_OF_RIGHT_DEVICE;
    }

    /**
     * Tree document ids are "<volume>:<path>": "1234-ABCD:" is the root of volume 1234-ABCD,
     * "1234-ABCD:DCIM" one of its folders, "primary:" the root of the internal storage.
     */
    public static TreeUriReason check(StorageVolume volume, Uri treeUri) {
        String id;
        try {
            id = treeUri == null ? null : DocumentsContract.getTreeDocumentId(treeUri);
        } catch (IllegalArgumentException e) {
            id = null;
        }
        int colon = id == null ? -1 : id.indexOf(':');
        if (colon < 0) {
            return TreeUriReason.NOT_A_TREE;
        }
        boolean rightDevice = id.substring(0, colon).equals(volume.getUuid());
        boolean root = colon == id.length() - 1;
        if (rightDevice) {
            return root ? TreeUriReason.ROOT_OF_RIGHT_DEVICE : TreeUriReason.SUBFOLDER_OF_RIGHT_DEVICE;
        }
        return root ? TreeUriReason.ROOT_OF_WRONG_DEVICE : TreeUriReason.SUBFOLDER_OF_WRONG_DEVICE;
    }
}
