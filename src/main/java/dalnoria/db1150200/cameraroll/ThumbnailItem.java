/*
 * Holds the metadata of one MediaStore image or video row and produces thumbnails and timestamps
 * for it. The constructor resolves a missing image orientation from EXIF. loadThumbnail tries, in
 * order, the stored thumbnail file, the image's embedded EXIF thumbnail and a decoded MediaStore
 * thumbnail, while computeTimes works out times once and caches them. Thumbnail and time methods
 * are synchronized because they share decodeOptions, the cached thumbnail path and times.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.FileUtils;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import app.sync.events.ExifParseFailedEvent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ThumbnailItem {
    private final CollectionsUploadDelegate listener;
    private final ThumbnailSource source;
    private final long imageId;
    private final String filePath;
    private final File file;
    private final Long dateTaken;
    private final Long dateModified;
    private final String mimeType;
    private final Double latitude;
    private final Double longitude;
    private final Integer width;
    private final Integer height;
    private final Long size;
    private final int orientation;
    /**
     * Reused for bounds-only decodes; outWidth and outHeight are reset before each decode, so a
     * failed decode reads as 0 rather than an earlier size.
     */
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Stored thumbnail path, looked up once. loaded stays true even when the lookup found nothing,
     * so a null path is not queried again.
     */
    private String path = null;
    private boolean loaded = false;
    /**
     * Set by the first computeTimes call and returned from then on, whatever argument later calls
     * pass.
     */
    private CacheTimes times = null;

    public ThumbnailItem(CollectionsUploadDelegate listener, ThumbnailSource source, long imageId, String filePath, Long dateTaken, Long dateModified, String mimeType, Double latitude, Double longitude, Integer width, Integer height, Long size, int orientation) {
        com.dropbox.sync.android.SyncAssert.assertTrue(isValid(source, imageId, filePath, mimeType));
        this.listener = listener;
        this.source = source;
        this.imageId = imageId;
        this.filePath = filePath;
        this.file = new File(filePath);
        this.dateTaken = dateTaken;
        this.dateModified = dateModified;
        this.mimeType = mimeType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.width = width;
        this.height = height;
        this.size = size;
        // Images without a known orientation get their rotation from EXIF, which can still be -1;
        // a video's orientation is kept as passed.
        if(orientation < 0 && !source.isVideo()) {
            this.orientation = ThumbnailSource.getExifRotation(filePath, listener);
        } else {
            this.orientation = orientation;
        }
    
    }

    /**
     * Rejects a null source, ids of 0 or below, and a null or empty path or mime type.
     */
    public static boolean isValid(ThumbnailSource source, long imageId, String filePath, String mimeType) {
        return source != null && imageId > 0L && filePath != null && !"".equals(filePath) && mimeType != null && !"".equals(mimeType);
    }

    /**
     * Returns null only when every step fails. The stored and EXIF thumbnails are tried only for
     * orientation 0 or below, since their bytes are returned unrotated; a rotated item always goes
     * to getBitmap.
     */
    public synchronized EncodedThumbnail loadThumbnail(Context context, BitmapEncoder encoder) {
        byte[] data = null;
        Object result = null;
        if(this.orientation <= 0) {
            if(!this.loaded) {
                this.path = this.source.queryThumbPath(context, this.imageId);
                this.loaded = true;
            }
    
            if(this.path != null) {
                DataInputStream thumbStream = null;
    
                try {
                    try {
                        File thumbFile = new File(this.path);
                        // Reads the whole stored file. A missing file raises
                        // FileNotFoundException, an IOException, so the EXIF step is tried next.
                        data = new byte[(int)thumbFile.length()];
                        thumbStream = new DataInputStream(new FileInputStream(thumbFile));
                        thumbStream.readFully(data);
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels, giving the size to report alongside the raw bytes.
                        this.decodeOptions.inJustDecodeBounds = true;
                        this.decodeOptions.outWidth = this.decodeOptions.outHeight = 0;
                        BitmapFactory.decodeByteArray(data, 0, data.length, this.decodeOptions);
                        result = new EncodedThumbnail(data, this.decodeOptions.outWidth, this.decodeOptions.outHeight);
                        return (EncodedThumbnail)result;
                    } catch (IOException ex) {
                        CoreLogger.getInstance().traceMessage(ThumbnailSource.TAG, "Reading thumbnail generated IOException: " + ex.getMessage());
                    }
                } finally {
                    if(thumbStream != null) {
                        try {
                            thumbStream.close();
                        } catch (IOException closeEx) {
                            CoreLogger.getInstance().traceMessage(ThumbnailSource.TAG, "Closing DataInputStream generated IOException: " + closeEx.getMessage());
                        }
                    }
    
                }
            }
    
            if(!this.source.isVideo()) {
                try {
                    ExifInterface e = new ExifInterface(this.filePath);
                    data = e.getThumbnail();
                    if(data != null) {
                        this.decodeOptions.inJustDecodeBounds = true;
                        this.decodeOptions.outWidth = this.decodeOptions.outHeight = 0;
                        BitmapFactory.decodeByteArray(data, 0, data.length, this.decodeOptions);
                        // Embedded thumbnails are used only when under 500 wide and 1000 high. For
                        // example, a 160x120 one is returned as is, while a 640x480 one falls
                        // through to getBitmap.
                        if(this.decodeOptions.outWidth < 500 && this.decodeOptions.outHeight < 1000) {
                            result = new EncodedThumbnail(data, this.decodeOptions.outWidth, this.decodeOptions.outHeight);
                            return (EncodedThumbnail)result;
                        }
                    }
                } catch (IOException ex) {
                    CoreLogger.getInstance().traceMessage(ThumbnailSource.TAG, "EXIF decoding encountered IOException: " + ex.getMessage());
                }
            }
        }
    
        // Last resort: decode, rotate if needed, and re-encode with the caller's encoder.
        Bitmap bitmap = this.getBitmap(context);
        return bitmap == null?null:new EncodedThumbnail(encoder.encode(bitmap), bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Fetches MediaStore's kind 1 (MINI_KIND) thumbnail and, for a positive orientation, rotates
     * and scales it to GRID_VIEW_SMALL; returns null when MediaStore returns none.
     */
    public synchronized Bitmap getBitmap(Context context) {
        long id = this.source.isVideo()?this.imageId:this.imageId;
        Bitmap b = this.source.getThumbnail(context, id, 1);
        return b == null?null:(this.orientation <= 0?b:ThumbnailSource.scaleBitmap(b, DbxThumbSize.GRID_VIEW_SMALL, this.orientation));
    }

    /**
     * Same as getBitmap but with kind 3 (MICRO_KIND) and GRID_VIEW_TINY, and the result is
     * encoded; returns null when no thumbnail is available.
     */
    public synchronized EncodedThumbnail loadMiniThumbnail(Context context, BitmapEncoder encoder) {
        long id = this.source.isVideo()?this.imageId:this.imageId;
        Bitmap b = this.source.getThumbnail(context, id, 3);
        if(b == null) {
            return null;
        }
        if(this.orientation <= 0) {
            return new EncodedThumbnail(encoder.encode(b), b.getWidth(), b.getHeight());
        }
        Bitmap scaled = ThumbnailSource.scaleBitmap(b, DbxThumbSize.GRID_VIEW_TINY, this.orientation);
        return new EncodedThumbnail(encoder.encode(scaled), scaled.getWidth(), scaled.getHeight());
    }

    /**
     * Returns null without caching when the item has no dateModified; otherwise passes that value
     * on to computeTimes.
     */
    public synchronized CacheTimes getCachedTimes() {
        return this.dateModified == null?null:this.computeTimes(this.dateModified.longValue());
    }

    /**
     * Uses the file's current lastModified, in milliseconds, but returns the cached times if an
     * earlier call already computed them.
     */
    @Deprecated
    public synchronized CacheTimes getTimes() {
        return this.computeTimes(this.file.lastModified());
    }

    /**
     * Converts the argument with TimeUtils.millisToSeconds, so callers pass milliseconds. Videos
     * take TimeUtils.toLocalSeconds of that mtime as the canonical time. Images take the EXIF
     * timestamp, and when parsing fails they log an ExifParseFailedEvent and fall back to the same
     * local mtime.
     */
    private synchronized CacheTimes computeTimes(long actualMtimeInSecsSinceEpoch) {
        if(this.times == null) {
            long mtimeSyncTime = TimeUtils.millisToSeconds(actualMtimeInSecsSinceEpoch);
            long canonicalTime;
            if(this.source.isVideo()) {
                canonicalTime = TimeUtils.toLocalSeconds(mtimeSyncTime);
            } else {
                ExifReader reader = new ExifReader(this.filePath);
                ParseResult parsed = reader.readTimestamp();
                if(!parsed.success) {
                    this.listener.a((new ExifParseFailedEvent()).setFileSize(this.file.length()).setExtension(FileUtils.getFileExtension(this.filePath)).setExifTimeString(parsed.reason).setExceptionString(parsed.detail));
                    canonicalTime = TimeUtils.toLocalSeconds(mtimeSyncTime);
                } else {
                    canonicalTime = parsed.epochSeconds;
                }
            }
    
            this.times = new CacheTimes(canonicalTime, mtimeSyncTime);
        }
    
        return this.times;
    }

    public long getImageId() {
        return this.imageId;
    }

    public ThumbnailSource getSource() {
        return this.source;
    }

    public String getPath() {
        return this.filePath;
    }

    public File getFile() {
        return this.file;
    }

    public Long getDateTaken() {
        return this.dateTaken;
    }

    public Long getDateModified() {
        return this.dateModified;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public Integer getWidth() {
        return this.width;
    }

    public Integer getHeight() {
        return this.height;
    }

    public Long getSize() {
        return this.size;
    }

    public int getOrientation() {
        return this.orientation;
    }
}
