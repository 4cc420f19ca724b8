package start;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * The phone's bitmap decoder: as on a phone, a decode into BitmapFactory.Options.inBitmap (a
 * mutable bitmap large enough) fills and returns that bitmap; Robolectric's decoder always makes
 * a new one.
 */
@Implements(BitmapFactory.class)
public class PhoneBitmapFactory extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options options) {
        Bitmap decoded = ShadowBitmapFactory.decodeByteArray(data, offset, length, options);
        Bitmap reused = options == null || options.inJustDecodeBounds ? null : options.inBitmap;
        if (decoded == null || reused == null || reused == decoded || !reused.isMutable()
                || decoded.getByteCount() > reused.getAllocationByteCount()) {
            return decoded;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int[] pixels = new int[width * height];
        decoded.getPixels(pixels, 0, width, 0, 0, width, height);
        reused.reconfigure(width, height, decoded.getConfig());
        reused.setPixels(pixels, 0, width, 0, 0, width, height);
        return reused;
    }
}
