/*
 * Immutable result of thumbnail loading: non-null encoded bytes plus a pixel size, which is 0 by 0
 * when a bounds-only decode could not read the bytes.
 */
package dalnoria.db1150200.cameraroll;

public class EncodedThumbnail {
    public final byte[] data;
    public final int width;
    public final int height;

    public EncodedThumbnail(byte[] data, int width, int height) {
        com.dropbox.sync.android.SyncAssert.assertTrue(data != null);
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
