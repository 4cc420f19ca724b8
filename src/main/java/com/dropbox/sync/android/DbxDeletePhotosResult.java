/*
 * Reports a photo-deletion outcome: a DbxDeletePhotosError plus boxed counts of videos and photos
 * and a boxed total byte size.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxDeletePhotosResult {
    /**
     * All four fields are reference types, so each may be null; unboxing a null count or size
     * throws NullPointerException.
     */
    final DbxDeletePhotosError mError;
    final Integer mNumPhotos;
    final Integer mNumVideos;
    final Long mTotalSpaceBytes;

    /**
     * Videos precede photos in the constructor and toString, the reverse of field declaration;
     * both are Integer, so a swap compiles silently.
     */
    public DbxDeletePhotosResult(DbxDeletePhotosError mError, Integer mNumVideos, Integer mNumPhotos, Long mTotalSpaceBytes) {
        this.mError = mError;
        this.mNumVideos = mNumVideos;
        this.mNumPhotos = mNumPhotos;
        this.mTotalSpaceBytes = mTotalSpaceBytes;
    }

    public DbxDeletePhotosError getError() {
        return this.mError;
    }

    public Integer getNumVideos() {
        return this.mNumVideos;
    }

    public Integer getNumPhotos() {
        return this.mNumPhotos;
    }

    public Long getTotalSpaceBytes() {
        return this.mTotalSpaceBytes;
    }

    public String toString() {
        return "DbxDeletePhotosResult{mError=" + this.mError + ",mNumVideos=" + this.mNumVideos + ",mNumPhotos=" + this.mNumPhotos + ",mTotalSpaceBytes=" + this.mTotalSpaceBytes + "}";
    }
}
