/*
 * Holds reusable decode bitmaps for thumbnails. Each size in allowedSizes gets exactly one
 * ARGB_8888 bitmap in a one-slot blocking queue, so acquire blocks until the holder releases it
 * and decodes of one size run one at a time. Other sizes use an insertion-ordered cache capped at
 * irregularLimit, with the oldest entry dropped on overflow. For such a size, acquire returns the
 * cached bitmap or null, and allocation is left to the caller. The three static pools are built
 * lazily from the ThumbSizesConfig dimensions.
 */
package app.carousel.interaction;

import android.graphics.Bitmap;
import android.util.Pair;

import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.DbxThumbSizeInfo;
import com.dropbox.sync.android.ThumbSizesConfig;

import app.util.Preconditions;
import dalnoria.db1150200.crashreport.DebugLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class ThumbnailBitmapPool {
    private static final String LOG_TAG = ThumbnailBitmapPool.class.getName();

    private static ThumbnailBitmapPool sSmallPool;
    private static ThumbnailBitmapPool sLargePool;
    private static ThumbnailBitmapPool sGridPool;


    // One bitmap queue per regular size; bitmaps of other sizes are kept in
    // irregularBitmaps, at most irregularLimit of them.
    private Map queues;
    private final int irregularLimit;
    private LinkedHashMap irregularBitmaps;

    private final Object lock = new Object();

    /**
     * Pairs of Integer width and height; Pair equality compares both parts, so a freshly built
     * Pair finds an existing key.
     */
    private Set allowedSizes;

    public ThumbnailBitmapPool(Set allowedSizes, final int irregularLimit) {
        this.allowedSizes = allowedSizes;

        this.queues = new HashMap();
        Iterator it = allowedSizes.iterator();
        while (it.hasNext()) {
            Pair dimens = (Pair)it.next();

            // Just one bitmap for each blocking queue since we can use the
            // same one for each decode; this results in a bit of serial
            // decoding, but this is OK.
            BlockingQueue bitmapQueue = new ArrayBlockingQueue(1);
            DebugLog.trace(LOG_TAG, "allocating bitmap of size: " + dimens.first + "x" + dimens.second);
            bitmapQueue.add(Bitmap.createBitmap(((Integer)dimens.first).intValue(),
                                                ((Integer)dimens.second).intValue(),
                                                Bitmap.Config.ARGB_8888));
            queues.put(dimens, bitmapQueue);
        }


        this.irregularLimit = irregularLimit;
        // Insertion-ordered map for the irregular bitmaps; the oldest is pruned first
        synchronized (lock) {
            this.irregularBitmaps = new LinkedHashMap(this.irregularLimit);
        }
    }

    public Bitmap acquire(Pair dimens) throws InterruptedException {
        boolean isRegular = allowedSizes.contains(dimens);
        // When irregularLimit is 0, any size outside allowedSizes is rejected; otherwise such a
        // size is handled as irregular.
        if (!isRegular && irregularLimit == 0) {
            Preconditions.fail("invalid bitmap dimens: " + dimens.first + "x" + dimens.second);
        }

        Bitmap b;
        if (isRegular) {
            BlockingQueue bitmapQueue = (BlockingQueue)queues.get(dimens);
            // take blocks while another caller holds this size's single bitmap, and throws
            // InterruptedException if the thread is interrupted while waiting.
            b = (Bitmap)bitmapQueue.take();
        } else {
            synchronized (lock) {
                // Removal gives the bitmap to one caller only; a second caller asking for the same
                // size gets null until it is released again.
                b = (Bitmap)irregularBitmaps.remove(dimens);
            }
        }


        return b;
    }

    public void release(Pair dimens, Bitmap bitmap) {
        boolean isRegular = allowedSizes.contains(dimens);
        if (!isRegular && irregularLimit == 0) {
            Preconditions.fail("invalid bitmap dimens: " + dimens.first + "x" + dimens.second);
        }

        if (isRegular) {
            // The queue must be empty because acquire took its only bitmap; add on a full one-slot
            // ArrayBlockingQueue throws IllegalStateException.
            Preconditions.checkTrue(((BlockingQueue)queues.get(dimens)).isEmpty(), "we should only ever allocate one regular bitmap per size, since the same one can always be used for decoding");
            ((BlockingQueue)queues.get(dimens)).add(bitmap);
        } else {
            synchronized (lock) {
                // One bitmap is kept per irregular size; releasing a second one of that size keeps
                // the stored bitmap and drops the new one.
                if (irregularBitmaps.containsKey(dimens)) {
                    DebugLog.trace(LOG_TAG, "already have irregular bitmap for decoding " + dimens.first + "x" + dimens.second);
                } else {
                    // The oldest insertion is evicted first: with a limit of 2 holding 100x80 and
                    // then 90x60, releasing 50x50 drops 100x80.
                    if (irregularBitmaps.size() == irregularLimit) {
                        Pair keyToPrune = (Pair)irregularBitmaps.keySet().iterator().next();
                        DebugLog.trace(LOG_TAG, "pruning irregular bitmap for decoding " + keyToPrune.first + "x" + keyToPrune.second);
                        irregularBitmaps.remove(keyToPrune);
                    }
                    DebugLog.trace(LOG_TAG, "saving irregular bitmap for decoding " + dimens.first + "x" + dimens.second);
                    irregularBitmaps.put(dimens, bitmap);
                }
            }
        }
    }

    /**
     * Maps each thumb size to the pixel size it is decoded into: the letterbox dimensions when
     * letterboxed, otherwise the thumb dimensions. Thumb sizes that share dimensions collapse into
     * one Pair.
     */
    private static Set sizesFromThumbSizes(List sizes) {
        DbxThumbSizeInfo i;
        HashSet s = new HashSet();

        Iterator it = sizes.iterator();
        while (it.hasNext()) {
            i = ThumbSizesConfig.getInstance().getInfoForSize((DbxThumbSize)it.next());

            Pair p;
            if (i.getLetterboxed()) {
                p = new Pair(new Integer(i.getLetterboxWidth()), new Integer(i.getLetterboxHeight()));
            } else {
                p = new Pair(new Integer(i.getThumbWidth()), new Integer(i.getThumbHeight()));
            }

            s.add(p);
        }

        return s;
    }

    public static ThumbnailBitmapPool getSmallPool() {
        if (sSmallPool == null) {
            Set s = sizesFromThumbSizes(ThumbnailBitmaps.SMALL_SIZES);
            // SMALL_SIZES must yield two distinct dimensions, and one irregular bitmap is kept.
            Preconditions.checkTrue(s.size() == 2);
            sSmallPool = new ThumbnailBitmapPool(s, 1);
        }
        return sSmallPool;
    }

    public static ThumbnailBitmapPool getLargePool() {
        if (sLargePool == null) {
            Set s = sizesFromThumbSizes(ThumbnailBitmaps.LARGE_SIZES);
            Preconditions.checkTrue(s.size() == 3);
            sLargePool = new ThumbnailBitmapPool(s, 2);
        }
        return sLargePool;
    }

    public static ThumbnailBitmapPool getGridPool() {
        if (sGridPool == null) {
            // Uses the same LARGE_SIZES as the large pool but is a separate instance, so grid
            // decodes get their own bitmaps.
            Set s = sizesFromThumbSizes(ThumbnailBitmaps.LARGE_SIZES);
            Preconditions.checkTrue(s.size() == 3);
            sGridPool = new ThumbnailBitmapPool(s, 2);
        }
        return sGridPool;
    }
}
