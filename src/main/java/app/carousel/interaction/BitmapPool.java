package app.carousel.interaction;

import android.graphics.Bitmap;

import dalnoria.db1150200.crashreport.DebugLog;
import app.util.Preconditions;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

// A Pool of Bitmaps that can be lent out.
public final class BitmapPool {
    private static final String TAG = BitmapPool.class.getName();
    // Photo LUID as key, bitmap as value.
    private static Map<Long, Bitmap> reservedBitmaps = new HashMap<Long, Bitmap>();
    // Queue of available/free bitmap objects of the appropriate size/config.
    private static Queue<Bitmap> freeBitmaps = new ArrayDeque<Bitmap>(2);

    /**
     * Creates two ARGB_8888 bitmaps at 4 bytes per pixel, so 1080x1920 costs about 8.3 MB each.
     * The sizes from later calls are ignored while the free queue is not empty.
     */
    public static void preallocate(int width, int height) {
        Preconditions.noOp();
        if (freeBitmaps.isEmpty()) {
            freeBitmaps.add(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            freeBitmaps.add(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }
    }

    // Reserve a bitmap for the given photo id.
    public static synchronized void reserve(long photoLuid) {
        // Reserving the same id twice keeps the first bitmap and takes no second one.
        if (reservedBitmaps.containsKey(photoLuid)) {
            DebugLog.trace(TAG, "already reserved bitmap for luid: " + photoLuid);
            return;
        }
        // At most two photos can hold a bitmap at once, so a third reservation without a release
        // fails this check.
        Preconditions.checkFalse(freeBitmaps.isEmpty(), "All bitmaps reserved, no space for luid: " + photoLuid +
            ", reserved luids: " + reservedBitmaps.keySet());
        Bitmap bmp = freeBitmaps.remove();
        reservedBitmaps.put(photoLuid, bmp);
        DebugLog.trace(TAG, "reserving bitmap for luid: " + photoLuid);
    }

    // Indicate we no longer need the bitmap for this photo.
    public static synchronized void release(long photoLuid) {
        if (!reservedBitmaps.containsKey(photoLuid)) {
            DebugLog.trace(TAG, "already released bitmap for luid: " + photoLuid);
            return;
        }
        // The bitmap is fetched before its entry is removed. It returns to the queue with its
        // pixels as they were left.
        freeBitmaps.add(reservedBitmaps.get(photoLuid));
        reservedBitmaps.remove(photoLuid);
        DebugLog.trace(TAG, "releasing bitmap for luid: " + photoLuid);
    }

    // Get the reserved bitmap if it exists, or null.
    public static synchronized Bitmap getReservedBitmap(long photoLuid) {
        return reservedBitmaps.containsKey(photoLuid) ? reservedBitmaps.get(photoLuid) : null;
    }

    private BitmapPool() {}
}
