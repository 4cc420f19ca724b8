package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Result of DbxAssetManager.canDeleteAsset. Only CAN_DELETE allows deleting the asset.
 */
@JniGen
public enum DbxAssetDeletability {

    /**
     * Asset may be deleted.
     */
    CAN_DELETE,

    /**
     * Client does not have storage permissions for deletion.
     */
    NEED_PERMISSIONS,

    /**
     * Asset may not be deleted due to some restriction.
     */
    CANNOT_DELETE
}
