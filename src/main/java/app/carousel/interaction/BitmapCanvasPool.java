package app.carousel.interaction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;

import com.dropbox.carousel.lightbox.LightboxImageView;
import com.dropbox.carousel.widget.ThumbSize;

import app.util.Preconditions;
import dalnoria.db1150200.crashreport.DebugLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This is the bitmap pool for PhotoView thumbs.
 */
public class BitmapCanvasPool {

    /**
     * Log tag is the fully qualified class name.
     */
    private static final String LOG_TAG = BitmapCanvasPool.class.getName();

    /**
     * Built on first call to getInstance() and reused after that.
     */
    private static BitmapCanvasPool sDefaultPool;
    private static BitmapCanvasPool sLightboxPool;

    // Set of available bitmaps, grouped by dimens. Besides that we keep a map
    // per dimens since we not only need to track which bitmaps are available,
    // but we also need to track which bitmap ID's are available.
    private Map availableBitmaps;
    /**
     * Per dimens, maps a nonzero bitmap key to a bitmap that is in the available set. Every entry
     * here must also be in that set.
     */
    private Map bitmapsById;

    // Max allocation per size
    private Map sizeLimits;

    /**
     * Every buffer is allocated up front, e.g. 28 SMALL bitmaps at once. sizeConfig is kept as the
     * cap used by release(). New buffers have key 0, so each ID map starts empty.
     */
    public BitmapCanvasPool(Map sizeConfig) {
        // Instantiate fixed set of bitmap buffers; dimensions not specified
        // in the sizeConfig are considered 'invalid'.
        this.sizeLimits = sizeConfig;

        availableBitmaps = new HashMap(sizeConfig.size());
        bitmapsById = new HashMap(sizeConfig.size());

        Iterator i = sizeConfig.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            Pair dimens = (Pair)entry.getKey();
            int memLimitInBitmaps = (Integer)entry.getValue();

            // Populate the bitmap set with a fixed number of decoding buffers.
            Set set = new HashSet(memLimitInBitmaps);
            // A limit of 0 leaves the set empty. acquire() then always allocates, and release()
            // always discards.
            for (int j = 0; j < memLimitInBitmaps; ++j) {
                set.add(createBitmap(dimens));
            }
            availableBitmaps.put(dimens, set);

            // Populate bitmaps by ID map
            bitmapsById.put(dimens, new HashMap());
        }
    }

    /**
     * Fetch a bitmap from the pool based on the provided dimension. If the pool
     * is exhausted, this will allocate a new bitmap and return it. If this
     * is called on a dimension that's not been preset in the PhotoView size
     * settings, an assertion will be raised since this is most likely a bug.
     *
     * @param dimens a Pair(width, height) of the bitmap to be returned.
     */
    public PooledBitmap acquire(Pair dimens) {
        // ID 0 means no preference, so any available bitmap is returned.
        return acquire(dimens, 0);
    }

    /**
     * Same as above, but try to return a bitmap based on the unique ID
     * given to the bitmap, if available.
     *
     * @param dimens a Pair(width, height) of the bitmap to be returned.
     * @param bitmapId a long ID uniquely identifying a bitmap buffer. 0 is considered invalid.
     */
    public PooledBitmap acquire(Pair dimens, long bitmapId) {

        // Range check on the dimensions
        Preconditions.checkTrue(availableBitmaps.containsKey(dimens),
                                "invalid dimens: " + dimens.first + "x" + dimens.second);
        Set set = (Set)availableBitmaps.get(dimens);

        // Ensure we are not currently out of pool buffers of
        // the requested type. If that is the case, just return
        // a newly allocated Bitmap.
        PooledBitmap b;
        // When the set is empty, a new bitmap is allocated past the limit. release() drops it
        // later if the set is full.
        if (set.isEmpty() == false) {
            // If we have more bitmaps to recycle
            Map bitmapIds = (Map)bitmapsById.get(dimens);

            // Prefer to give back the same bitmap as before
            if (bitmapId != 0) {
                // bitmapId is boxed as a Long here and in release(), so the lookups match.
                b = (PooledBitmap)bitmapIds.get(bitmapId);

                if (b != null) {
                    // This holds because ID entries are only added together with a set entry.
                    Preconditions.checkTrue(set.contains(b));

                    // We can be sure the bitmap can now be fetched from the
                    // available pool, so we take it out of the set.
                    set.remove(b);
                    // Drop both entries so the bitmap cannot be handed out twice.
                    bitmapIds.remove(bitmapId);
                    return b;
                }
            }

            // Okay give back the first available bitmap since there's
            // no specific bitmap matching the ID requested.
            b = (PooledBitmap)set.iterator().next();
            // HashSet order is unspecified, so which buffer comes back is arbitrary.
            set.remove(b);

            // A winner is you! Remove the old ID mapping
            if (b.key != 0) {
                // The bitmap keeps its key. Only the mapping is dropped, so a later acquire by
                // that ID cannot return a bitmap in use.
                bitmapIds.remove(b.key);
            }

        // We need a new one!
        } else {
            // A fresh bitmap has key 0 and is not in any ID map.
            b = createBitmap(dimens);
        }

        return b;
    }

    /**
     * Release a bitmap back to the pool. If the dimension is invalid, assert
     * is raised. If the pool already contains the max #number of bitmaps as
     * defined per the dimension, the bitmap is just discarded.
     *
     * @param dimens The Pair representing the dimen
     */
    public void release(Pair dimens, PooledBitmap bitmap) {
        // Range check on the dimensions
        Preconditions.checkTrue(availableBitmaps.containsKey(dimens),
                                "invalid dimens: " + dimens.first + "x" + dimens.second);
        Set set = (Set)availableBitmaps.get(dimens);
        // sizeLimits and availableBitmaps share keys, so after the check above this value is
        // present.
        int memLimit = (Integer)sizeLimits.get(dimens);

        // Put this back into the set and update Map if
        // we haven't reached max capacity
        if (set.size() < memLimit) {
            set.add(bitmap);
            // Only nonzero keys are indexed, matching acquire(), which treats 0 as "no ID".
            if (bitmap.key != 0) {
                ((Map)bitmapsById.get(dimens)).put(bitmap.key, bitmap);
            }
        } else {
            // Over the limit, the bitmap is neither kept nor indexed.
            DebugLog.trace(LOG_TAG, "failed to put bitmap of size " + dimens.first + "x" + dimens.second);
        }
    }

    /**
     * Allocates a new bitmap of the specified dimens.
     */
    private PooledBitmap createBitmap(Pair dimens) {
        DebugLog.trace(LOG_TAG, "creating bitmap of size " + dimens.first + "x" + dimens.second);
        // ARGB_8888 takes 4 bytes per pixel, e.g. 100x100 is 40,000 bytes.
        Bitmap b = Bitmap.createBitmap(((Integer)dimens.first).intValue(),
                                       ((Integer)dimens.second).intValue(),
                                       Bitmap.Config.ARGB_8888);
        // The canvas is created once per bitmap, so callers draw without allocating one.
        Canvas c = new Canvas(b);
        return new PooledBitmap(this, b, c, 0);
    }

    /**
     * The PhotoView pool singleton.
     */
    public static BitmapCanvasPool getInstance() {
        if (sDefaultPool == null) {
            // Just make sure the sizeConfig mapping covers all our supported
            // PhotoView seat sizes.
            ThumbSize[] ts = ThumbSize.values();
            Map sizeConfig = new HashMap(ts.length);
            for (ThumbSize t : ts) {
                // Each value is the number of buffers preallocated for that seat size.
                int size = -1;

                switch (t) {
                    case SMALL:
                        size = 28;
                        break;
                    case HALF_WIDTH:
                        size = 6;
                        break;
                    case FULL_WIDTH:
                        size = 3;
                        break;
                    case GRID_VIEW_ENLARGED:
                        size = 2;
                        break;
                    default:
                        Preconditions.fail("Invalid PhotoView size: " + t.name());
                        break;
                }

                // If two sizes share dimensions, the later put replaces the earlier count.
                Pair dimens = t.getSizePair();
                sizeConfig.put(dimens, Integer.valueOf(size));
            }
            sDefaultPool = new BitmapCanvasPool(sizeConfig);
        }
        return sDefaultPool;
    }

    /**
     * Dedicated lightbox bitmap pool
     */
    public static BitmapCanvasPool getLightboxInstance() {
        if (sLightboxPool == null) {
            Map sizeConfig = new HashMap(1);

            // A single size with 3 buffers. Any other dimens fails the check in acquire() and
            // release().
            sizeConfig.put(LightboxImageView.LIGHTBOX_LOW_RES_BITMAP_DIMENS, 3);

            sLightboxPool = new BitmapCanvasPool(sizeConfig);
        }
        return sLightboxPool;
    }
}
