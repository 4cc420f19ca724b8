/*
 * Immutable holder of one value, the pending upload count, which observers receive through
 * onControllerStateChanged. toString prints it as
 * DbxCameraUploadsControllerState{mNumPendingUploads=N}.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxCameraUploadsControllerState {
    final int mNumPendingUploads;

    public DbxCameraUploadsControllerState(int numPendingUploads) {
        this.mNumPendingUploads = numPendingUploads;
    }

    public int getNumPendingUploads() {
        return this.mNumPendingUploads;
    }

    public String toString() {
        return "DbxCameraUploadsControllerState{"
            + "mNumPendingUploads=" + this.mNumPendingUploads
            + "}";
    }
}
