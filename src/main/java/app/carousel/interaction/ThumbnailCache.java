package app.carousel.interaction;

import android.graphics.BitmapFactory;
import android.os.Handler;

import app.util.Preconditions;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxThumbQuality;

import java.util.LinkedHashMap;

/**
 *  A singleton thumbnail cache.  This has a single decoding thread and
 *  allows several things to request thumbnails.
 */
public final class ThumbnailCache {
    private static String TAG = ThumbnailCache.class.getName();
    private static ThumbnailCache instance = null;

    private ThumbnailDecodeThread decodeThread = new ThumbnailDecodeThread(this);
    /**
     * The Handler binds to the looper of the thread that first calls getInstance(). Decode results
     * are delivered on that thread.
     */
    Handler mainHandler = new Handler();

    /**
     * Ordered list of pending decode requests.  The decode thread services requests
     * on a first-come-first-served basis.
     *
     * All access must be synchronized on {@link #pendingRequests} instance.
     */
    final LinkedHashMap pendingRequests = new LinkedHashMap();

    /**
     * Locking is used to manage handoff between the main UI thread and the decode thread
     * when results are ready.
     */
    final Object resultLock = new Object();

    /**
     * All access must be synchronized on {@link #resultLock}.
     */
    boolean resultDelivered;

    /** Next ensuing request Id. */
    private int nextRequestId = 1;

    /** Pool of previously allocated bitmaps. */
    ThumbnailBitmapPool bitmapPool = ThumbnailBitmapPool.getGridPool();

    /** Only used by the decode thread. */
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    /** Use {@link #getInstance()} */
    private ThumbnailCache() {
        // This scratch buffer is reused for every decode. Mutable output is needed so decoded
        // bitmaps can go back to bitmapPool for reuse.
        decodeOptions.inTempStorage = new byte[32 * 1024];
        decodeOptions.inMutable = true;
        decodeThread.start();
    }

    public static ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
        }
        return instance;
    }

    /**
     * Returns an id, starting at 1, that can be passed to cancelRequest. minQuality must be
     * GRID_LOW_RES or GRID_NORMAL, or the check fails.
     */
    public int requestThumbnail(DbxPhotoItem item, DbxThumbQuality minQuality,
                                ThumbnailView view, ThumbnailListener listener) {
        Preconditions.checkTrue(minQuality == DbxThumbQuality.GRID_LOW_RES ||
                minQuality == DbxThumbQuality.GRID_NORMAL,
                "minQuality must be GRID_LOW_RES or GRID_NORMAL, was: " + minQuality);

        int requestId;
        synchronized (pendingRequests) {
            DecodeRequest request = new DecodeRequest(nextRequestId++, item, minQuality, view, listener);
            pendingRequests.put(request.id, request);
            // Wakes the decode thread if it is waiting on an empty queue.
            pendingRequests.notify();
            requestId = request.id;
        }
        return requestId;
    }

    /**
     * Only a request that is still pending is removed. A request already taken by the decode
     * thread is still delivered. Unknown ids are ignored.
     */
    public void cancelRequest(int requestId) {
        synchronized (pendingRequests) {
            pendingRequests.remove(requestId);
        }
    }
}
