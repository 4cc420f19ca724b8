package com.dropbox.carousel.lightbox;

import android.graphics.Bitmap;

import com.dropbox.sync.android.DbxThumbQuality;

/**
 * A full-screen decode: the bitmap, the quality it was decoded at, the rotation in degrees it
 * still needs, and the size of the picture it shows.
 */
public class DecodedImageResult {
    public final DbxThumbQuality quality;
    public final Bitmap bitmap;
    public final int rotation;
    public final int width;
    public final int height;

    public DecodedImageResult(DbxThumbQuality quality, Bitmap bitmap, int rotation, int width,
                              int height) {
        this.quality = quality;
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
    }
}
