package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
* Photos come in different flavors. This enum describes those
*/
@JniGen
public enum DbxPhotoItemType {
    /**
     * Each item has exactly one type. The fake item uses PHOTO.
     */
    PHOTO,
    VIDEO,
    SCREENSHOT,
}
