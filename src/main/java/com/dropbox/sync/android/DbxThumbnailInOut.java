/*
 * Holds one reusable 2,000,000-byte buffer plus public fields for its valid length, content and
 * bitmap dimensions, a set flag and a thumbnail size. getInstance hands out a single static
 * instance, so every caller shares one buffer and one set of fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

@JniAccessInternal
public class DbxThumbnailInOut {

    //
    // Thumbnail return buffer: we use a pre-allocated buffer.
    //
    public DbxThumbnailInOut() {
        // Instance field initializers run before this body, so dataCapacity is already 2000000
        // here although it is declared further down.
        mData = new byte[dataCapacity];
    }


    public final int dataCapacity = 2000000;

    @JniAccessInternal
    public final byte mData[];
    @JniAccessInternal
    public int mDataLength;
    
    @JniAccessInternal
    public int mContentWidth;
    @JniAccessInternal
    public int mContentHeight;
    @JniAccessInternal
    public int mBitmapWidth;
    @JniAccessInternal
    public int mBitmapHeight;
    @JniAccessInternal
    public boolean mIsSet;
    @JniAccessInternal
    public DbxThumbSize mThumbSize;

    /**
     * Returns the shared array itself, not a copy, so later writes into this instance show
     * through.
     */
    public byte[] getData() { return mData; }
    public int getDataLength() { return mDataLength; }
    public int getContentWidth() { return mContentWidth; }
    public int getContentHeight() { return mContentHeight; }
    public int getBitmapWidth() { return mBitmapWidth; }
    public int getBitmapHeight() { return mBitmapHeight; }
    public boolean isSet() { return mIsSet; }

    /**
     * @return The shared global instance of {@code DbxThumbnailInOut}.
     */
    public static DbxThumbnailInOut getInstance() {
        SyncAssert.assertMainThread();
        return instance;
    }
    private static DbxThumbnailInOut instance = new DbxThumbnailInOut();
}
