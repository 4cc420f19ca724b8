/*
 * Loads one event's picture on a loader thread. If the event has a camera-roll backpointer, it
 * decodes that local file with its orientation and returns. Otherwise it fetches the server
 * thumbnail into a pooled buffer, decodes its bounds, chooses a sample size and decodes. The
 * result is kept in a field so that a restarted loader delivers it without loading again. Any
 * auth, sync or interrupt failure yields null.
 */
package com.dropbox.carousel.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.AsyncTaskLoader;

import dalnoria.db1150200.cameraroll.ThumbnailItem;
import dalnoria.db1150200.crashreport.DebugLog;
import app.carousel.interaction.ThumbnailBitmaps;
import app.carousel.interaction.ThumbnailInOutPool;
import app.util.StringUtils;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CollectionsUploadDelegate;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.DbxThumbnailInOut;

class ThumbnailLoader extends AsyncTaskLoader<Bitmap> {
    private long eventId;
    /**
     * This one Options object is reused: decodeBounds fills in its outWidth and outHeight, which
     * computeSampleSize and the following decode then read.
     */
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Cached result; onStartLoading delivers it instead of reloading when it is non-null.
     */
    private Bitmap bitmap;
    private DbxCollectionsManager collectionsManager;

    public ThumbnailLoader(Context context, DbxCollectionsManager collectionsManager, long eventId) {
        super(context);
        this.eventId = eventId;
        this.collectionsManager = collectionsManager;
    }

    @Override
    public Bitmap loadInBackground() {
        DbxThumbSize size;
        // Loader id 1 only needs a tiny thumbnail.
        if (this.getId() == 1)
            size = DbxThumbSize.GRID_VIEW_TINY;
        else
            size = DbxThumbSize.FULLSCREEN;

        try {
            String cameraRollBackpointer =
                    collectionsManager.getEventsManager()
                            .getEventsCameraRollBackpointer(eventId);
            // When a backpointer exists, the local path is final: if createOrNull returns null,
            // the result is null and the server is not tried.
            if (!StringUtils.isEmpty(cameraRollBackpointer)) {
                ThumbnailItem avatarItem = dalnoria.db1150200.cameraroll.ThumbnailLoader.createOrNull(cameraRollBackpointer,
                        getContext(), new CollectionsUploadDelegate(collectionsManager.getSyncAccount()));
                bitmap = (avatarItem != null)
                        ? ThumbnailBitmaps.decodeFile(
                        avatarItem.getFile(), avatarItem.getOrientation(), this.decodeOptions)
                        : null;
                return bitmap;
            }
            for (int attempt = 0; attempt < 5; attempt++) {
                DbxThumbnailInOut inout = null;
                // Each attempt borrows a buffer from the pool, and the finally block returns it
                // even if the fetch throws.
                try {
                    inout = ThumbnailInOutPool.acquire();
                    collectionsManager.fetchEventThumbnail(eventId, size, inout);
                    // When the fetch set no data, the result for this attempt is null.
                    if (inout.isSet()) {
                        ThumbnailBitmaps.decodeBounds(inout.getData(), 0,
                                inout.getDataLength(), this.decodeOptions);
                        int sampleSize = ThumbnailBitmaps.computeSampleSize(this.decodeOptions,
                                1290496);
                        DebugLog.trace(AvatarCreationActivity.TAG5, "Decoding " +
                                this.decodeOptions.outWidth + " x " + this.decodeOptions.outHeight
                                + " server bitmap at sample size: " + sampleSize);
                        bitmap = ThumbnailBitmaps.decodeThumbnail(inout, 0,
                                inout.getBitmapWidth(), inout.getBitmapHeight(),
                                this.decodeOptions, null, sampleSize);
                    } else {
                        bitmap = null;
                    }
                } catch (InterruptedException e) {
                    bitmap = null;
                    Thread.currentThread().interrupt();
                    break;
                } finally {
                    if (inout != null) ThumbnailInOutPool.release(inout);
                }
            }
        } catch (AuthException e) {
            bitmap = null;
        } catch (DbxException e) {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onStartLoading() {
        // A cached bitmap is delivered at once; otherwise, including after a null result,
        // forceLoad starts loadInBackground again.
        if (bitmap != null) {
            // If we already have a cached result, deliver it immediately.
            deliverResult(bitmap);
        } else {
            forceLoad();
        }
    }
}
