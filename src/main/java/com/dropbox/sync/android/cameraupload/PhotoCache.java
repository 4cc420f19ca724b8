package com.dropbox.sync.android.cameraupload;

import dalnoria.db1150200.cache.BoundedCache;

/**
 * Cache of media items keyed by local photo id.
 */
public class PhotoCache extends BoundedCache {

    public PhotoCache() {
        // Capacity passed to BoundedCache is 30 entries.
        super(30);
    }
}
