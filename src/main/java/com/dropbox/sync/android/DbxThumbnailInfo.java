package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * An encoded thumbnail of a scanned photo and its size.
 */
@JniGen
public final class DbxThumbnailInfo {
    /* package */ final byte[] mData;

    /* package */ final int mWidth;

    /* package */ final int mHeight;

    public DbxThumbnailInfo(byte[] data, int width, int height) {
        mData = data;
        mWidth = width;
        mHeight = height;
    }

    public byte[] getData() {
        return mData;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
