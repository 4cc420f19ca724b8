package device;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Stands in for the phone's ImageDecoder where Robolectric's falls short: a decoder made from a
 * file descriptor (ContentResolver.loadThumbnail's, on the media provider's thumbnail file) reads
 * the image in its file, as the phone does.
 */
@Implements(ImageDecoder.class)
public class ShadowFileDescriptorImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(java.io.FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source src) {
        return ShadowImageDecoder.nCreate(new java.io.FileInputStream(fd), null, preferAnimation, src);
    }
}
