/*
 * Presents a thumbnail item as a scanned photo for the sync layer. Metadata is built once in the
 * constructor and is null when the item has no modified date, its file is missing or it has no
 * cached times; ScannedPhotoFactory returns null for such photos. Thumbnails are JPEG-encoded
 * through a per-photo compressor, and raw bytes are streamed from the file named by the metadata's
 * localId. Each public method asserts it is off the main thread.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;

import app.sync.events.CameraRollAndroidLocalThumbnailingFailedEvent;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxPhotoStream;
import com.dropbox.sync.android.DbxScannedPhoto;
import com.dropbox.sync.android.DbxScannedPhotoInfo;
import com.dropbox.sync.android.DbxThumbSizeMode;
import com.dropbox.sync.android.DbxThumbnailInfo;
import com.dropbox.sync.android.SyncAssert;
import com.dropbox.sync.android.FileUtils;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import java.io.File;

public class ScannedPhotoImpl extends DbxScannedPhoto {

    private static final String TAG = ScannedPhotoImpl.class.getName();

    private final Context context;
    private final CoreLogger logger;
    private final CollectionsUploadDelegate ledger;
    private final ThumbnailItem item;
    /**
     * Created per photo and passed to the item's thumbnail loaders; it reuses one byte stream
     * across encodes.
     */
    private final BitmapEncoder encoder;
    /**
     * Null when buildMetadata gave up; getPhotoData reads its localId first, so it relies on
     * metadata being present.
     */
    private final DbxScannedPhotoInfo metadata;

    /**
     *
     * @param context The application context.
     * @param logger A {@link com.dropbox.sync.android.CoreLogger} impl.
     * @param item A {@link dalnoria.db1150200.cameraroll.ThumbnailItem}
     */
    ScannedPhotoImpl(Context context, CoreLogger logger, CollectionsUploadDelegate ledger, ThumbnailItem item) {
        this.encoder = new ThumbnailCompressor(this);
        this.context = context.getApplicationContext();
        this.logger = logger;
        this.ledger = ledger;
        this.item = item;

        // Runs last, after item and logger are assigned, because buildMetadata reads both.
        this.metadata = buildMetadata();
    }

    private DbxScannedPhotoInfo buildMetadata() {
        DbxScannedPhotoInfo scannedPhotoInfo = null;
        String localId = TimeUtils.localIdOf(item);
        // A null localId, which comes from an item without a modified date, leaves the metadata
        // null and skips every other lookup.
        if (localId != null) {
            // -999999 marks a missing coordinate, while missing width and height become 0.
            double latitude = TimeUtils.valueOrDefault(item.getLatitude(), -999999);
            double longitude = TimeUtils.valueOrDefault(item.getLongitude(), -999999);
            int width = TimeUtils.valueOrDefault(item.getWidth(), 0);
            int height = TimeUtils.valueOrDefault(item.getHeight(), 0);
            // EXIF is read only for non-video items with at least one missing coordinate; both
            // coordinates are then replaced with what the reader returns, with the sentinel passed
            // as its default.
            if (!item.getSource().isVideo() && (latitude == -999999 || longitude == -999999)) {
                // For photos without valid coordinates from the media store,
                // fall back to reading them from the file's EXIF data.
                ExifReader exifReader = new ExifReader(item.getPath());
                latitude = exifReader.getLatitude(-999999);
                longitude = exifReader.getLongitude(-999999);
            }

            CacheTimes times = item.getCachedTimes();

            // Metadata needs both a file on disk and cached times; otherwise it stays null and a
            // trace message is logged.
            if (item.getFile().exists() && times != null) {
                final String ext = FileUtils.getFileExtension(item.getPath());
                // When the path has no extension, the full path goes into the extension slot
                // instead of an empty string.
                scannedPhotoInfo = new DbxScannedPhotoInfo(localId,
                    times.cacheTime,
                    times.lastModified,
                    latitude,
                    longitude,
                    item.getSource().isVideo(), width, height,
                    "".equals(ext) ? item.getPath() : ext,
                    item.getMimeType()
                );
            } else {
                logger.traceMessage(TAG, "generateMetadata(): file does not exist for localId="
                        + localId + ", aborting");
            }
        }
        return scannedPhotoInfo;
    }



    /*
     * Photo Interface Implementation
     */

    @Override
    public DbxScannedPhotoInfo getMetadata() {
        SyncAssert.assertNotMainThread();
        return metadata;
    }

    @Override
    public DbxThumbnailInfo getThumbnail(int rawWidth, int rawHeight,
                                         DbxThumbSizeMode mode, Integer maxScale) {

        SyncAssert.assertNotMainThread();
        // a max scale is given exactly when the size mode is FIT_ONE_RESTRICT
        SyncAssert.assertTrue((mode == DbxThumbSizeMode.FIT_ONE_RESTRICT) == (maxScale != null));
        // always keep squares.
        SyncAssert.assertTrue(rawWidth == rawHeight);
        // Only 75 and 256 pass, so the test below picks the full thumbnail for 256 and the mini
        // thumbnail for 75.
        SyncAssert.assertTrue(rawWidth == 75 || rawWidth == 256);

        EncodedThumbnail data;
        if (rawWidth >= 256) {
            data = item.loadThumbnail(context, encoder);
        } else {
            data = item.loadMiniThumbnail(context, encoder);
        }

        DbxThumbnailInfo thumbnailInfo = null;
        // A failed load returns null after recording an event with the item's type, requested size
        // such as "(75, 75)", extension, MIME type and file length.
        if (data == null) {
            ledger.a(new CameraRollAndroidLocalThumbnailingFailedEvent()
                .setIsVideo(item.getSource().isVideo())
                .setThumbSize(String.format("(%d, %d)", rawWidth, rawHeight))
                .setExtension(FileUtils.getFileExtension(item.getPath()))
                .setMimeType(item.getMimeType())
                .setFileSize(item.getFile().length())
            );
        } else {
            // Width and height come from the encoded result, not from rawWidth and rawHeight.
            thumbnailInfo = new DbxThumbnailInfo(data.data, data.width, data.height);
        }
        return thumbnailInfo;
    }

    @Override
    public DbxPhotoStream getPhotoData() {
        SyncAssert.assertNotMainThread();
        // The file path is parsed back out of the metadata's localId rather than taken from the
        // item.
        String filePath = LocalIdBase.parseBase(metadata.getLocalId()).getFilePath();
        File photoFile = new File(filePath);
        DbxPhotoStream photoStream = null;
        // A file that no longer exists yields a null stream and a trace message rather than an
        // exception.
        if (!photoFile.exists()) {
            String localId = metadata != null ? metadata.getLocalId() : "unknown";
            logger.traceMessage(TAG, "getPhotoData(): file path: " + filePath + " does not exist"
                    + " for localId: " + localId + ", aborting");
        } else {
            // The path must name a regular file, not a directory, before it is wrapped in a
            // stream.
            SyncAssert.assertTrue(!photoFile.isDirectory());
            photoStream = new FilePhotoStream(ledger, photoFile);
        }
        return photoStream;
    }
}
