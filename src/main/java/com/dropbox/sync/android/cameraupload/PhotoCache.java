package com.dropbox.sync.android.cameraupload;

import android.support.v4.util.LruCache;

/**
 * Cache of media items keyed by local photo id.
 */
public class PhotoCache extends LruCache {

    public PhotoCache() {
        // Capacity passed to LruCache is 30 entries.
        super(30);
    }
}
