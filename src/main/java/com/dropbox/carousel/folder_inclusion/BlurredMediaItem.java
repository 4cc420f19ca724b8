package com.dropbox.carousel.folder_inclusion;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The last preview cell of a folder: shows one item's thumbnail with the number of items the
 * preview leaves out. Tapping it opens the folder (getPath() is the folder's bucket id).
 */
public class BlurredMediaItem extends MediaItem {
    private final MediaItem source;
    private final int hiddenCount;

    public BlurredMediaItem(MediaItem source, int hiddenCount) {
        super(3, source.getPath(), source.getName(), source.getPath2());
        this.source = source;
        this.hiddenCount = hiddenCount;
    }

    /** The number of the folder's items not shown in the preview. */
    public int getBlurRadius() {
        return hiddenCount;
    }

    @Override
    public String getCacheKey() {
        return source.getCacheKey();
    }

    @Override
    protected Bitmap loadThumbnail(Context context, int width, int height) {
        return source.loadThumbnail(context, width, height);
    }

    @Override
    protected Bitmap loadThumbnail(Context context) {
        return source.loadThumbnail(context);
    }

    @Override
    protected boolean isVideo() {
        return source.isVideo();
    }
}
