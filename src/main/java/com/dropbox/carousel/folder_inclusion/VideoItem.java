/*
 * Media item for a video file. The sized thumbnail ignores the requested width and height and
 * builds a MINI_KIND thumbnail from the file path. The context-only variant, used by
 * CacheThumbnailsTask, fetches a MICRO_KIND thumbnail from MediaStore.
 */
package com.dropbox.carousel.folder_inclusion;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import app.util.Preconditions;

public class VideoItem extends MediaItem {
    protected VideoItem(String bucket, String bucketName, String path) {
        super(bucket, bucketName, path);
    }

    @Override
    protected Bitmap loadThumbnail(Context context, int width, int height) {
        Preconditions.noOpQuiet();
        return ThumbnailUtils.createVideoThumbnail(getPath2(), MediaStore.Images.Thumbnails.MINI_KIND);
    }

    @Override
    protected Bitmap loadThumbnail(Context context) {
        ContentResolver cr = context.getContentResolver();
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, getDateAdded(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
        if (bitmap != null) {
            // Shrinks the thumbnail to 32 by 32 without filtering; a missing thumbnail stays null.
            bitmap = Bitmap.createScaledBitmap(bitmap, 32, 32, false);
        }
        return bitmap;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
