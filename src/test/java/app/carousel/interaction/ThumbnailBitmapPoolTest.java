/*
 * Covers both halves of ThumbnailBitmapPool. Each size in the constructor's set gets one bitmap,
 * which acquire lends to one caller at a time and blocks other callers until release. Other sizes
 * use a cache bounded by the second argument. There, acquire returns null when nothing fits, and
 * release keeps at most one bitmap per size and evicts the oldest when over the limit.
 */
package app.carousel.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Thumbnail decodes share one bitmap per regular size and a few cached bitmaps of other sizes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThumbnailBitmapPoolTest {
    private static Pair<Integer, Integer> size(int w, int h) {
        return new Pair<Integer, Integer>(w, h);
    }

    private static Bitmap bitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void aRegularSizesBitmapIsLentToOneDecodeAtATime() throws Exception {
        // Two regular sizes and no room for irregular ones.
        final ThumbnailBitmapPool pool =
                new ThumbnailBitmapPool(new HashSet<Object>(Arrays.asList(size(4, 4), size(8, 2))), 0);
        Bitmap first = pool.acquire(size(4, 4));
        assertEquals(4, first.getWidth());
        // The pair's first value is the width, so 8 by 2 gives height 2.
        assertEquals(2, pool.acquire(size(8, 2)).getHeight());

        final AtomicReference<Bitmap> second = new AtomicReference<Bitmap>();
        final CountDownLatch got = new CountDownLatch(1);
        // A second 4 by 4 request runs on its own thread because acquire blocks while the only
        // bitmap of that size is lent. The interrupt is simply swallowed.
        new Thread() {
            @Override
            public void run() {
                try {
                    second.set(pool.acquire(size(4, 4)));
                    got.countDown();
                } catch (InterruptedException e) {
                }
            }
        }.start();
        // 200 ms without the latch firing shows the thread is still waiting.
        assertFalse("the second decode waits", got.await(200, TimeUnit.MILLISECONDS));
        pool.release(size(4, 4), first);
        assertTrue(got.await(5, TimeUnit.SECONDS));
        // The waiting thread receives the very bitmap that was released.
        assertSame(first, second.get());

        try {
            // With an irregular limit of 0, an unlisted size throws rather than returning null.
            pool.acquire(size(5, 5));
            fail("a pool without irregular room takes regular sizes only");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void irregularBitmapsAreCachedUpToTheLimitOldestDroppedFirst() throws Exception {
        // No regular sizes, and room for two cached bitmaps.
        ThumbnailBitmapPool pool = new ThumbnailBitmapPool(new HashSet<Object>(), 2);
        assertNull("nothing cached yet: the decoder allocates", pool.acquire(size(3, 3)));
        Bitmap a = bitmap(3, 3), b = bitmap(5, 5), c = bitmap(7, 7);
        pool.release(size(3, 3), a);
        pool.release(size(3, 3), bitmap(3, 3)); // one per size: the cached one stays
        pool.release(size(5, 5), b);
        // Caching the 7 by 7 makes three sizes, over the limit of 2, so the oldest one, the 3 by
        // 3, is evicted.
        pool.release(size(7, 7), c);
        assertNull("the oldest was dropped", pool.acquire(size(3, 3)));
        assertSame(b, pool.acquire(size(5, 5)));
        // A hit removes the bitmap from the cache, so a second request for that size misses.
        assertNull("acquiring takes it out", pool.acquire(size(5, 5)));
        assertSame(c, pool.acquire(size(7, 7)));
    }
}
