/*
 * Preloads thumbnails for a snapshot of folder items into a ThumbnailCache on a background thread.
 * It stops when cancelled or when the loaded bitmaps outgrow the cache's maximum size.
 */
package com.dropbox.carousel.folder_inclusion;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class CacheThumbnailsTask extends AsyncTask<Void,Void,Void> {
    private final WeakReference<Context> contextRef;
    private final ThumbnailCache cache;
    private final List<FolderInclusionItem> items;

    public CacheThumbnailsTask(Context context, ThumbnailCache c, List<FolderInclusionItem> l) {
        contextRef = new WeakReference<Context>(context);
        cache = c;
        // The list is copied, so later changes to the caller's list do not affect the loop.
        items = new ArrayList<FolderInclusionItem>(l);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        int totalBitmapSize = 0;
        int size = items.size();
        int cacheMaxSize = cache.getMaxSize();

        Context ctx = contextRef.get();
        if (ctx == null) {
            return null;
        }

        for (int i=0; i < size && !isCancelled(); i++) {
            FolderInclusionItem item = items.get(i);
            // Only MediaItem instances have a thumbnail to load.
            if (!(item instanceof MediaItem)) {
                continue;
            }
            MediaItem mediaItem = (MediaItem)item;
            Bitmap bmp = mediaItem.loadThumbnail(ctx);
            if (bmp == null) {
                continue;
            }
            // Sizes are summed in kilobytes, as bytes / 1024 rounded down. The bitmap that pushes
            // the total past the maximum is not stored, and loading stops there.
            totalBitmapSize += bmp.getByteCount()/1024;
            if (totalBitmapSize > cacheMaxSize) {
                break;
            }
            cache.putBitmap(mediaItem.getCacheKey(), bmp);
        }

        return null;
    }
}
