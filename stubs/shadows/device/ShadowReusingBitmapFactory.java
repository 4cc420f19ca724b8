package device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Stands in for the phone's BitmapFactory where Robolectric's falls short: a decode handed a
 * mutable options.inBitmap whose storage holds the decoded image (its first allocation, which the
 * phone keeps through reconfigures) fills that bitmap, reconfigured to the decoded size, and
 * returns it, as the phone does (the app's avatar drawing and the lightbox's full-screen decode
 * assert the reuse); a decode from a file descriptor reads the image in its file (the lightbox's
 * full-size decode).
 */
@Implements(BitmapFactory.class)
public class ShadowReusingBitmapFactory extends ShadowBitmapFactory {
    private static final java.util.Map<Bitmap, Integer> allocations = new java.util.WeakHashMap<>();

    @Implementation
    protected static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options options) {
        Bitmap decoded = ShadowBitmapFactory.decodeByteArray(data, offset, length, options);
        Bitmap reused = options == null ? null : options.inBitmap;
        if (decoded == null || reused == null || !reused.isMutable()) {
            return decoded;
        }
        synchronized (allocations) {
            if (allocations.computeIfAbsent(reused, Bitmap::getAllocationByteCount) < decoded.getByteCount()) {
                return decoded;
            }
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        reused.reconfigure(width, height, decoded.getConfig());
        int[] pixels = new int[width * height];
        decoded.getPixels(pixels, 0, width, 0, 0, width, height);
        reused.setPixels(pixels, 0, width, 0, 0, width, height);
        return reused;
    }

    /**
     * Decodes the image in the descriptor's file, as the phone does, and leaves the descriptor at
     * the place it was (a bounds pass and the decode that follows read the same image).
     */
    @Implementation
    protected static Bitmap decodeFileDescriptor(java.io.FileDescriptor fd, android.graphics.Rect outPadding,
            BitmapFactory.Options options) {
        java.nio.channels.FileChannel file = new java.io.FileInputStream(fd).getChannel();
        try {
            long at = file.position();
            Bitmap decoded = ShadowBitmapFactory.decodeStream(java.nio.channels.Channels.newInputStream(file),
                    outPadding, options);
            file.position(at);
            return decoded;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
