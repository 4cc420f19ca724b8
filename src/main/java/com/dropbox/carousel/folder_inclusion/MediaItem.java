package com.dropbox.carousel.folder_inclusion;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A photo or video of a device folder, as MediaStore lists it. getPath() is its folder's bucket id;
 * getPath2() is the file's own path.
 */
public abstract class MediaItem extends FolderInclusionItem {
    private final String filePath;
    private int width;
    private int height;
    private long dateTaken;
    private Long dateModified;
    private Uri uri;
    private String mimeType;
    private int mediaId;

    protected MediaItem(String bucket, String bucketName, String path) {
        this(1, bucket, bucketName, path);
    }

    protected MediaItem(int type, String bucket, String bucketName, String path) {
        super(type, bucket, bucketName);
        filePath = path;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateModified(Long dateModified) {
        this.dateModified = dateModified;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The item's MIME type. */
    public void setBucketName(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getPath2() {
        return filePath;
    }

    /** The MediaStore id of the item (its thumbnails are looked up by it). */
    public long getDateAdded() {
        return mediaId;
    }

    public String getCacheKey() {
        return filePath + ":" + dateModified;
    }

    /** The thumbnail at the size the grid shows. */
    Bitmap loadThumbnail(Context context, int size) {
        return loadThumbnail(context, width > 0 ? width : size, height > 0 ? height : size);
    }

    protected abstract Bitmap loadThumbnail(Context context, int width, int height);

    /** A small thumbnail, cheap to make, for the cache filled ahead of scrolling. */
    protected abstract Bitmap loadThumbnail(Context context);

    protected abstract boolean isVideo();
}
