/*
 * Immutable snapshot of a video count, an image count and a first-load flag, each fixed by the
 * constructor and exposed through a getter.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class AllPrivatePhotosSnapshot
{
    final int mVideoCount;
    final int mImageCount;
    final boolean mCompletedFirstLoad;

    public AllPrivatePhotosSnapshot(int videoCount,
                                    int imageCount,
                                    boolean completedFirstLoad)
    {
        this.mVideoCount = videoCount;
        this.mImageCount = imageCount;
        this.mCompletedFirstLoad = completedFirstLoad;
    }

    public int getVideoCount()
    {
        return mVideoCount;
    }

    public int getImageCount()
    {
        return mImageCount;
    }

    public boolean getCompletedFirstLoad()
    {
        return mCompletedFirstLoad;
    }

    @Override
    public String toString() {
        // With 2 videos, 5 images and a finished first load this yields
        // AllPrivatePhotosSnapshot{mVideoCount=2,mImageCount=5,mCompletedFirstLoad=true}.
        return "AllPrivatePhotosSnapshot{" +
                "mVideoCount=" + mVideoCount + "," +
                "mImageCount=" + mImageCount + "," +
                "mCompletedFirstLoad=" + mCompletedFirstLoad +
                "}";
    }
}
