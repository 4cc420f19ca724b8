package com.dropbox.carousel.mass_delete;

import android.annotation.TargetApi;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.dropbox.sync.android.cameraupload.StorageVolume;

/**
 * Why a folder picked in the system picker is not the asked volume's root: another volume's root
 * or folder, or a folder of the right volume. Tree document ids read "<volume uuid>:<path>".
 */
@TargetApi(21)
enum WrongTreeChoice {
    ROOT_OF_WRONG_DEVICE,
    SUBFOLDER_OF_WRONG_DEVICE,
    SUBFOLDER_OF_RIGHT_DEVICE;

    static WrongTreeChoice of(StorageVolume volume, Uri treeUri) {
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        int colon = documentId.indexOf(':');
        String uuid = colon < 0 ? documentId : documentId.substring(0, colon);
        String path = colon < 0 ? "" : documentId.substring(colon + 1);
        if (uuid.equals(volume.getUuid())) {
            return SUBFOLDER_OF_RIGHT_DEVICE;
        }
        return path.isEmpty() ? ROOT_OF_WRONG_DEVICE : SUBFOLDER_OF_WRONG_DEVICE;
    }
}
