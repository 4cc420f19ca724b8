/*
 * Immutable wrapper around one boolean success flag, which is set in the constructor and read back
 * unchanged.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxTrainAndPredictResult {
    /* package */ final boolean mSuccess;

    public DbxTrainAndPredictResult(boolean success) {
        mSuccess = success;
    }

    public boolean getSuccess() {
        return mSuccess;
    }
}
