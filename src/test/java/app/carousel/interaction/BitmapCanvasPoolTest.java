/*
 * Checks the pool of fixed-size tile buffers. Each configured size keeps up to a set count of
 * buffers. A request with an id gets back the free buffer last tagged with that id, or any other
 * free buffer. An exhausted pool hands out fresh buffers, and the pool drops them when they are
 * released beyond its limit.
 */
package app.carousel.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Photo tiles get a buffer of their size back, the one they last drew into when it is free. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BitmapCanvasPoolTest {
    /**
     * The 6 by 4 tile size; the first test reads width 6 back from a lent bitmap, so the pair's
     * first value is the width.
     */
    private static final Pair<Integer, Integer> TILE = new Pair<Integer, Integer>(6, 4);

    /**
     * Builds a pool whose config maps the single tile size to the number of buffers it keeps.
     */
    private static BitmapCanvasPool poolOf(int buffers) {
        Map<Object, Object> config = new HashMap<Object, Object>();
        config.put(TILE, buffers);
        return new BitmapCanvasPool(config);
    }

    @Test
    public void aTileGetsBackTheBufferItLastDrewIntoUnlessItIsLentOut() {
        BitmapCanvasPool pool = poolOf(2);
        PooledBitmap mine = pool.acquire(TILE);
        PooledBitmap other = pool.acquire(TILE);
        assertEquals(6, mine.bitmap.getWidth());
        // Tags the buffer as last drawn for id 42 before returning it.
        mine.key = 42;
        pool.release(TILE, mine);
        pool.release(TILE, other);
        // While both buffers are free, id 42 picks the tagged one; once that one is lent, the same
        // id falls back to the other free buffer.
        assertSame(mine, pool.acquire(TILE, 42));
        assertSame("the other free buffer", other, pool.acquire(TILE, 42));
        pool.release(TILE, mine);
        pool.release(TILE, other);

        // Lent without an id, a buffer no longer answers to its old one.
        PooledBitmap first = pool.acquire(TILE);
        // The plain acquire took one of the two pooled buffers, so the id request gets the other
        // one.
        assertNotSame(first, pool.acquire(TILE, 42));
        // Both pooled buffers are now lent, so this third buffer is freshly allocated and carries
        // the default key 0.
        assertEquals("an exhausted pool allocates", 0, pool.acquire(TILE, 42).key);
    }

    @Test
    public void thePoolKeepsNoMoreThanItsLimitAndOnlyItsSizes() {
        BitmapCanvasPool pool = poolOf(1);
        PooledBitmap a = pool.acquire(TILE);
        PooledBitmap extra = pool.acquire(TILE); // exhausted: a new buffer
        assertNotSame(a, extra);
        extra.key = 5;
        pool.release(TILE, a);
        pool.release(TILE, extra); // over the limit: dropped
        // The buffer tagged 5 was not kept, so id 5 can only be answered with the retained buffer.
        assertNotSame(extra, pool.acquire(TILE, 5));
        // A size missing from the config throws instead of allocating.
        try {
            pool.acquire(new Pair<Integer, Integer>(1, 1));
            fail("only configured sizes are pooled");
        } catch (RuntimeException expected) {
        }
    }
}
