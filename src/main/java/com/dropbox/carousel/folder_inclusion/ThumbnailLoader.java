package com.dropbox.carousel.folder_inclusion;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.List;

/**
 * Loads folder-screen thumbnails off the main thread through a ThumbnailCache. A view recycled
 * for another item before its load ends keeps the newer item's thumbnail.
 */
class ThumbnailLoader {
    private final Context context;
    private final ThumbnailCache cache;
    private final int size;
    private CacheThumbnailsTask pendingLoad;

    ThumbnailLoader(Context context, ThumbnailCache cache, int size) {
        this.context = context.getApplicationContext();
        this.cache = cache;
        this.size = size;
    }

    void loadThumbnail(final MediaItem item, final ImageView view) {
        final String key = item.getCacheKey();
        view.setTag(key);
        Bitmap cached = cache.getBitmap(key);
        view.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return item.loadThumbnail(context, size);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                cache.putBitmap(key, bitmap);
                if (key.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    /** Fills the cache with small thumbnails of these items ahead of display. */
    void loadFolders(List<FolderInclusionItem> items) {
        cancelPendingLoad();
        pendingLoad = new CacheThumbnailsTask(context, cache, items);
        pendingLoad.execute();
    }

    void cancelPendingLoad() {
        if (pendingLoad != null) {
            pendingLoad.cancel(true);
            pendingLoad = null;
        }
    }
}
