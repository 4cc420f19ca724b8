/*
 * Turns a Bitmap into the bytes that ThumbnailItem wraps in an EncodedThumbnail.
 */
package dalnoria.db1150200.cameraroll;

import android.graphics.Bitmap;

public interface BitmapEncoder {
    byte[] encode(Bitmap bitmap);
}
