package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

// @brief A photo found by the scanner.
@JniGen
public abstract class DbxScannedPhoto {

    // @brief Get the metadata for the photo.
    public abstract DbxScannedPhotoInfo getMetadata();

    // @brief Get a stream to the photo's data.
    public abstract DbxPhotoStream getPhotoData();

    // @brief Get a thumbnail of the photo.
    //
    // @param targetWidth target width of the thumbnail.
    //
    // @param targetHeight target height of the thumbnail.
    //
    // @param sizeMode how the thumbnail is sized.
    //
    // @param cropSize crop size; may be null.
    abstract public DbxThumbnailInfo getThumbnail(int targetWidth, int targetHeight, DbxThumbSizeMode sizeMode, Integer cropSize);
}
