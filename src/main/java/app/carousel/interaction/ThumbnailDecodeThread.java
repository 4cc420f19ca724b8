/*
 * Background worker for ThumbnailCache. It takes the oldest pending request, fetches the thumbnail
 * data into a pooled DbxThumbnailInOut and decodes it into a pooled bitmap. It then posts the
 * result to the main thread and blocks until the result is delivered before returning the bitmap
 * to its pool. pendingRequests and resultLock are the two monitors it shares with the cache and
 * with DecodeResultRunnable.
 */
package app.carousel.interaction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.util.Pair;

import app.util.Preconditions;
import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbnailInOut;

import java.util.Iterator;

class ThumbnailDecodeThread extends Thread {
    final ThumbnailCache owner;

    public ThumbnailDecodeThread(ThumbnailCache owner) {
        super("ThumbBgDecoder");
        this.owner = owner;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // The loop never exits; an interrupt during a wait drops the current step and goes back
        // for the next request.
        for (;;) {
            try {
                final DecodeRequest request;
                synchronized (owner.pendingRequests) {
                    while (owner.pendingRequests.isEmpty()) {
                        owner.pendingRequests.wait();
                    }
                    // LinkedHashMap iterates in insertion order, so the first key is the oldest
                    // request still pending; a request removed by cancelRequest before this point
                    // is never decoded.
                    Iterator iterator = owner.pendingRequests.keySet().iterator();
                    int id = (Integer) iterator.next();
                    request = (DecodeRequest) owner.pendingRequests.get(id);
                    owner.pendingRequests.remove(id);
                }

                DbxThumbnailInOut inOut;
                try {
                    inOut = ThumbnailInOutPool.acquire();
                } catch (InterruptedException e) {
                    // The request was already removed from the map, so an interrupted acquire
                    // skips it.
                    continue;
                }
                Pair result = decodeThumbnail(inOut, request);
                if (result == null) {
                    ThumbnailInOutPool.release(inOut);
                    continue;
                }
                // Content size is read before inOut goes back to its pool, while this thread still
                // holds it.
                final int width = inOut.getContentWidth();
                final int height = inOut.getContentHeight();
                ThumbnailInOutPool.release(inOut);

                /*
                 * Hand the result to the main thread and wait until it has been delivered
                 * before returning the bitmap to the pool.
                 */
                synchronized (owner.resultLock) {
                    owner.resultDelivered = false;
                    owner.mainHandler.post(new DecodeResultRunnable(this, request,
                            result, width, height));
                    // wait releases resultLock so that DecodeResultRunnable can take it on the
                    // main thread; the loop covers spurious wakeups.
                    while (!owner.resultDelivered) {
                        try {
                            owner.resultLock.wait();
                        } catch (InterruptedException ignored) {
                        }
                    }

                    Bitmap bitmap = (Bitmap) result.second;
                    // By now the listener has returned, so the bitmap can go back under a key of
                    // its own width and height.
                    owner.bitmapPool.release(new Pair(bitmap.getWidth(), bitmap.getHeight()), bitmap);
                }
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Always executed on the bg thread.
     * @return null if unable to decode thumbnail for any reason.
     */
    private Pair decodeThumbnail(DbxThumbnailInOut inOut, DecodeRequest request) {
        Pair result = null;
        // GRID_NORMAL is always tried first. GRID_LOW_RES is fetched only when inOut.isSet() is false
        // and the request accepts low resolution.
        DbxThumbQuality quality = DbxThumbQuality.GRID_NORMAL;

        // Example: if the normal fetch leaves inOut unset, a GRID_LOW_RES request is retried at
        // low quality and, if that works, yields a pair tagged GRID_LOW_RES; a GRID_NORMAL request
        // in the same case yields null.
        request.view.fetchThumbnail(request.item.getId(), quality, inOut);
        if (!inOut.isSet()) {
            if (request.quality == DbxThumbQuality.GRID_NORMAL) {
                return null;
            } else if (request.quality == DbxThumbQuality.GRID_LOW_RES) {
                quality = DbxThumbQuality.GRID_LOW_RES;
                request.view.fetchThumbnail(request.item.getId(), quality, inOut);
            }
        }
        if (!inOut.isSet()) {
            return null;
        }

        int w = inOut.getBitmapWidth();
        int h = inOut.getBitmapHeight();
        Pair key = new Pair(w, h);
        BitmapFactory.Options options = owner.decodeOptions;
        Bitmap bitmap;
        try {
            // A pooled bitmap keyed by the stored bitmap size is offered to the decoder for reuse.
            bitmap = owner.bitmapPool.acquire(key);
        } catch (InterruptedException e) {
            // An interrupted acquire drops the request; run() returns inOut to its pool.
            return null;
        }
        Bitmap pooled = bitmap;
        bitmap = ThumbnailBitmaps.decodeSampled(inOut.getData(), 0,
                inOut.getDataLength(), inOut.getBitmapWidth(), inOut.getBitmapHeight(), options, bitmap, 1);
        if (bitmap != null) {
            // When the decoder was given a bitmap to reuse, the result must be that same object.
            if (options.inBitmap != null) {
                Preconditions.checkTrue(bitmap == options.inBitmap,
                        "recycling failed but shouldn't have");
            }
            result = new Pair(quality, bitmap);
        } else if (pooled != null) {
            owner.bitmapPool.release(key, pooled);
        }
        return result;
    }

}
