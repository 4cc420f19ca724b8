/*
 * Wraps an LruCache whose limit and entry sizes are both in kilobytes.
 */
package com.dropbox.carousel.folder_inclusion;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * In-memory thumbnails of the folder screen, bounded by their size in kilobytes.
 */
class ThumbnailCache {
    private final LruCache<String, Bitmap> cache;

    ThumbnailCache(int maxKilobytes) {
        cache = new LruCache<String, Bitmap>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Rounds down to kilobytes but counts at least 1, so tiny bitmaps still use up
                // space. A 200 × 200 bitmap at 4 bytes a pixel is 160,000 bytes and counts as 156.
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    int getMaxSize() {
        return cache.maxSize();
    }

    void putBitmap(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    Bitmap getBitmap(String key) {
        return cache.get(key);
    }
}
