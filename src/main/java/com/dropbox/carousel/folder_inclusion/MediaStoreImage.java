/*
 * A photo item whose full thumbnail is decoded from its file with a power-of-two sample size and
 * whose small thumbnail comes from MediaStore's micro thumbnails.
 */
package com.dropbox.carousel.folder_inclusion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * A photo of a device folder: decoded from its file, sampled down to about the asked size.
 */
public class MediaStoreImage extends MediaItem {
    protected MediaStoreImage(String bucket, String bucketName, String path) {
        super(bucket, bucketName, path);
    }

    @Override
    protected Bitmap loadThumbnail(Context context, int width, int height) {
        // The first pass reads only the file's dimensions, not its pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(getPath2(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still leave both sides at least
        // the asked size. For a 4000 × 3000 photo asked at 200 × 200, sizes 2, 4 and 8 pass, but
        // 16 would give 250 × 187, so 8 is used and the bitmap is 500 × 375.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(getPath2(), options);
    }

    @Override
    protected Bitmap loadThumbnail(Context context) {
        // getDateAdded() is passed as the image id used to look up the micro thumbnail.
        return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), getDateAdded(),
                MediaStore.Images.Thumbnails.MICRO_KIND, null);
    }

    @Override
    protected boolean isVideo() {
        return false;
    }
}
