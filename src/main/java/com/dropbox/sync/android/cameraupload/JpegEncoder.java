package com.dropbox.sync.android.cameraupload;

import android.graphics.Bitmap;

import dalnoria.db1150200.cameraroll.BitmapEncoder;

import java.io.ByteArrayOutputStream;

/**
 * Wrapper class for encoding bitmaps to jpeg byte-arrays.
 */
/* package */ class JpegEncoder implements BitmapEncoder {
    /**
     * Guards the shared buffer, because one encoder serves every thumbnail call of its owner.
     */
    private final Object lock = new Object();
    private final ByteArrayOutputStream jpegBuffer = new ByteArrayOutputStream();
    final CameraUploadCallbacks owner;

    /* package */ JpegEncoder(final CameraUploadCallbacks callbacks) {
        this.owner = callbacks;
    }

    /**
     * The instance is synchronized to enable potential reuse.
     *
     * @param bmp cannot be recycled before translating into byte[]
     * @return Jpeg encoding of input bitmap
     */
    @Override
    public byte[] encode(Bitmap bmp) {
        synchronized (lock) {
            jpegBuffer.reset();
            // JPEG quality is 90 of 100. toByteArray copies, so the returned array survives the
            // next reset.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90,
                    jpegBuffer);
            final byte[] output = jpegBuffer.toByteArray();
            return output;
        }
    }
}
