/*
 * Holds image bytes and a flag saying whether a photo exists. The array is stored and returned
 * without copying, and toString prints the array's identity rather than its bytes.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxAccountPhoto {

    final byte[] mImgData;

    final boolean mPhotoExists;

    public DbxAccountPhoto(byte[] mImgData, boolean mPhotoExists) {
        this.mImgData = mImgData;
        this.mPhotoExists = mPhotoExists;
    }

    public byte[] getImgData() {
        return mImgData;
    }

    public boolean getPhotoExists() {
        return mPhotoExists;
    }

    @Override
    public String toString() {
        return "DbxAccountPhoto{mImgData=" + mImgData + ",mPhotoExists=" + mPhotoExists + "}";
    }
}
