package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * An encoded thumbnail of a scanned photo, handed to the core: the image bytes and their pixel
 * size.
 */
@JniGen public final class DbxThumbnailInfo {
    final byte[] mData;
    final int mWidthPx;
    final int mHeightPx;

    public DbxThumbnailInfo(byte[] data, int widthPx, int heightPx) {
        this.mData = data;
        this.mWidthPx = widthPx;
        this.mHeightPx = heightPx;
    }
}
