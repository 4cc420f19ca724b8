package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Chooses how thumbnails are downloaded for a thumbnail view.
 */
@JniGen
public enum ThumbnailViewDownloadPolicy {

    /**
     * Download one thumb size for one photo at a time.
     */
    ONE_PHOTO_ONE_THUMB_AT_A_TIME_BLOCKING,
    /**
     * Download all thumb sizes for one photo at a time.
     */
    ONE_PHOTO_ALL_THUMBS_AT_A_TIME;

}
