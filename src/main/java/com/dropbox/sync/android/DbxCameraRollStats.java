/*
 * Immutable value that holds photo and video counts as int and their sizes in bytes as long. All
 * four fields are set once in the constructor and read through getters, and toString prints every
 * one of them.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxCameraRollStats {
    final int mNumberOfPhotos;
    final int mNumberOfVideos;
    /**
     * The sizes are long, so byte counts above Integer.MAX_VALUE (2147483647, about 2.1 GB) still
     * fit.
     */
    final long mSizeOfPhotosBytes;
    final long mSizeOfVideosBytes;

    public DbxCameraRollStats(
        int numberOfPhotos,
        int numberOfVideos,
        long sizeOfPhotosBytes,
        long sizeOfVideosBytes
    ) {
        this.mNumberOfPhotos = numberOfPhotos;
        this.mNumberOfVideos = numberOfVideos;
        this.mSizeOfPhotosBytes = sizeOfPhotosBytes;
        this.mSizeOfVideosBytes = sizeOfVideosBytes;
    }

    public int getNumberOfPhotos() {
        return this.mNumberOfPhotos;
    }

    public int getNumberOfVideos() {
        return this.mNumberOfVideos;
    }

    public long getSizeOfPhotosBytes() {
        return this.mSizeOfPhotosBytes;
    }

    public long getSizeOfVideosBytes() {
        return this.mSizeOfVideosBytes;
    }

    /**
     * Example: 3 photos, 1 video, 100 and 200 bytes give
     * DbxCameraRollStats{mNumberOfPhotos=3,mNumberOfVideos=1,mSizeOfPhotosBytes=100,mSizeOfVideosBytes=200}.
     */
    public String toString() {
        return "DbxCameraRollStats{"
            + "mNumberOfPhotos=" + this.mNumberOfPhotos
            + ",mNumberOfVideos=" + this.mNumberOfVideos
            + ",mSizeOfPhotosBytes=" + this.mSizeOfPhotosBytes
            + ",mSizeOfVideosBytes=" + this.mSizeOfVideosBytes
            + "}";
    }
}
