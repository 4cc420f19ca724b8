package dalnoria.db1150200.cameraroll;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

class ThumbnailCompressor implements BitmapEncoder {

    // reused across calls to encode()
    private final ByteArrayOutputStream stream;
    final ScannedPhotoImpl owner;

    ThumbnailCompressor(ScannedPhotoImpl owner) {
        this.owner = owner;
        this.stream = new ByteArrayOutputStream();
    }

    @Override
    public byte[] encode(Bitmap bitmap) {
        // reset our stream, so we can re-use it
        stream.reset();
        // JPEG at quality 90. toByteArray returns a new array, so resetting the stream on the next
        // call leaves earlier results intact.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return this.stream.toByteArray();
    }
}
