package app.carousel.interaction;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * This wraps a real bitmap so we can associate it with an ID later on.
 * This will only be used with the BitmapCanvasPool.
 */
public class PooledBitmap {

    // The Bitmap's parent pool that this object is attached to
    final BitmapCanvasPool pool;

    // The actual pixel data we're operating on.
    // This cannot be reassigned.
    public final Bitmap bitmap;

    // This canvas is used for Bitmap operations
    public final Canvas canvas;

    // The ID we're associating with the bitmap
    public long key;

    /**
     * Key 0 means no ID. The pool indexes only nonzero keys, and its canvas draws into this
     * bitmap.
     */
    public PooledBitmap(BitmapCanvasPool pool, Bitmap bitmap, Canvas canvas, long key) {
        this.pool = pool;
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.key = key;
    }
}
