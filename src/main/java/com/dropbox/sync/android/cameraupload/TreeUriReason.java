package com.dropbox.sync.android.cameraupload;

/**
 * Where a document tree the user picked lies, compared with the volume the app asked for.
 */
public enum TreeUriReason {
    ROOT_OF_RIGHT_DEVICE,
    ROOT_OF_WRONG_DEVICE,
    SUBFOLDER_OF_RIGHT_DEVICE,
    SUBFOLDER_OF_WRONG_DEVICE,
    NOT_A_TREE
}
