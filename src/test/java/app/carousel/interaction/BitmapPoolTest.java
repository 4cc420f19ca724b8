/*
 * Exercises the static full-screen bitmap pool. preallocate sets the bitmap size, reserve lends a
 * bitmap to a photo id, getReservedBitmap looks it up, and release returns it. The pool state is
 * static, so the test ends by releasing every id it still holds.
 */
package app.carousel.interaction;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lightbox's two full-screen bitmaps are lent to one photo each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BitmapPoolTest {
    @Test
    public void twoPhotosHoldABitmapEachAndAReleasedOneIsLentAgain() {
        BitmapPool.preallocate(8, 8);
        BitmapPool.reserve(1);
        BitmapPool.reserve(1); // reserving again keeps the first bitmap
        BitmapPool.reserve(2);
        Bitmap first = BitmapPool.getReservedBitmap(1);
        assertNotNull(first);
        try {
            // Ids 1 and 2 already hold both bitmaps, so a third reservation throws.
            BitmapPool.reserve(3);
            fail("a third photo must wait for a release");
        } catch (RuntimeException expected) {
        }
        BitmapPool.release(1);
        BitmapPool.release(1); // releasing twice returns it once
        // Id 3 receives exactly the bitmap that id 1 gave back.
        BitmapPool.reserve(3);
        assertSame(first, BitmapPool.getReservedBitmap(3));
        try {
            // Only one bitmap came back, and id 3 now holds it, so id 4 must still fail.
            BitmapPool.reserve(4);
            fail("the double release must not free a second bitmap");
        } catch (RuntimeException expected) {
        }
        BitmapPool.release(2);
        BitmapPool.release(3);
    }
}
