/*
 * Answers the sync core's camera-upload callbacks for string local ids. Each method parses the id
 * with LocalIdBase into a file path, media-store id, URI and MIME type, then reports deletability,
 * modification time, thumbnails, metadata or ordering, or deletes or opens the file. Deletion
 * tries direct write access first, then a granted document-tree URI on a storage volume (API 21+),
 * then the content resolver. Thumbnail and sorting lookups read the shared PhotoCache before
 * falling back to ThumbnailLoader. The thumbnail, metadata, sorting and reader methods assert they
 * run off the main thread, and analytics events are submitted against the DbxAccount.
 */
package com.dropbox.sync.android.cameraupload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Pair;

import dalnoria.db1150200.cameraroll.BitmapEncoder;
import dalnoria.db1150200.cameraroll.CameraPathUtils;
import dalnoria.db1150200.cameraroll.EncodedThumbnail;
import dalnoria.db1150200.cameraroll.LocalIdBase;
import dalnoria.db1150200.cameraroll.ThumbnailItem;
import dalnoria.db1150200.cameraroll.ThumbnailLoader;
import dalnoria.db1150200.cameraroll.ThumbnailSource;
import android.support.v4.provider.DocumentFile;
import app.sync.events.LocalThumbSizeEvent;
import app.sync.events.LocalThumbnailingFailedEvent;
import app.sync.events.SameSecondBatchSortEvent;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.CameraUploadSource;
import com.dropbox.sync.android.CollectionsUploadDelegate;
import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CoreLoggerFactory;
import com.dropbox.sync.android.DbxCamupCallbacks;
import com.dropbox.sync.android.DbxCanDeletePhotoResult;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxDeletePhotoPermission;
import com.dropbox.sync.android.DbxDeletePhotoPermissionType;
import com.dropbox.sync.android.DbxMassDeleteType;
import com.dropbox.sync.android.DbxPhotoDeletability;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.SyncAssert;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CameraUploadCallbacks extends DbxCamupCallbacks implements CameraUploadSource {
    private static final String TAG = CameraUploadCallbacks.class.getName();

    private final Context context;
    private final CollectionsUploadDelegate mediaProvider;

    /**
     * Only read here, through cache.get in getMediaProviderItem; this class never adds entries to
     * it.
     */
    private final PhotoCache itemCache;
    /**
     * Account that every analytics event here is submitted to; it is also given to
     * CollectionsUploadDelegate and to each PhotoReader.
     */
    private final DbxAccount uploadSettings;
    private final CoreLogger logger;
    private final DocumentTreeAccess documentTreeAccess;

    /**
     * One encoder per callbacks instance, shared by all thumbnail requests; JpegEncoder.encode
     * holds a lock, so concurrent getUploadThumbnail calls take turns compressing.
     */
    private final BitmapEncoder bitmapCompressor = new JpegEncoder(this);

    public CameraUploadCallbacks(Context appContext, DbxAccount uploadSettings, CoreLogger logger,
                                 PhotoCache itemCache,
                                 DocumentTreeAccess documentTreeAccess) {
        // Keeps the application context, so a shorter-lived context passed in, such as an
        // Activity, is not held for this object's lifetime.
        this.context = appContext.getApplicationContext();
        this.uploadSettings = uploadSettings;
        this.logger = logger;
        // Built from the same account and passed to every ThumbnailLoader.createOrNull call for
        // media lookups.
        this.mediaProvider = new CollectionsUploadDelegate(uploadSettings);
        this.itemCache = itemCache;
        this.documentTreeAccess = documentTreeAccess;
    }

    @Override
    public DbxMassDeleteType preferredMassDeleteType() {
        // Matches the per-photo deletePhoto path; batchDeletePhotos below throws instead of
        // deleting.
        return DbxMassDeleteType.PER_PHOTO_DELETION;
    }

    @Override
    public boolean canInspectMtime() {
        return true;
    }

    @Override
    public boolean needExtendedSettleDelay() {
        // Lowercases with Locale.US so the comparison with "htc" is not changed by locale-specific
        // case rules; a null manufacturer gives no extended delay.
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.US).equals("htc")) {
            return true;
        }
        return false;
    }

    /**
     * Passes only if File.canWrite is true and the file can also be opened for appending and
     * closed. Append mode leaves the contents untouched, and a missing file already fails
     * canWrite, so this check never creates a file.
     */
    private boolean canWriteFile(String filePath) {
        File f = new File(filePath);
        boolean writeAccess = false;
        if (f.canWrite()) {
            try {
                final FileWriter fw = new FileWriter(filePath, true);
                fw.close();
                writeAccess = true;
            } catch (final FileNotFoundException e) {
                // Do nothing. This is an expected condition which implies we have no
                // write access.
            } catch (final IOException e) {
                // This isn't what we were trying to test for, but we should log
                // it anyway
                CoreLogger.reportWarning(CameraUploadCallbacks.class.getName(),
                        "Failure to close file " + filePath, e);
            }
        }
        return writeAccess;
    }

    /**
     * Picks the result in priority order: direct write access, then refusal before Lollipop, then
     * volume lookup and an existing tree grant, and last a request for an SD-card UUID permission.
     * The permission list stays empty unless NEED_PERMISSIONS is returned.
     */
    @Override
    public DbxCanDeletePhotoResult canDeletePhoto(String id) {
        LocalIdBase localId = LocalIdBase.parseBase(id);
        ArrayList<DbxDeletePhotoPermission> permissions = new ArrayList<DbxDeletePhotoPermission>();

        DbxPhotoDeletability deletability;
        String filePath = localId.getFilePath();
        if (canWriteFile(filePath)) {
            // priority #1: If we can delete it, then go ahead and say that's our best
            // guess rather than asking for permissions that aren't needed
            deletability = DbxPhotoDeletability.CAN_DELETE;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Priority #2, permissions are only asked for on API 21 and later.
            deletability = DbxPhotoDeletability.CANNOT_DELETE;
        } else {
            // Null when no volume listed by StorageVolume.getVolumes contains the path, which also
            // covers devices where the volume reflection is unsupported and the list is empty.
            Pair<StorageVolume, String> volumeAndPath = findVolumeForPath(filePath);
            if (volumeAndPath == null) {
                deletability = DbxPhotoDeletability.CANNOT_DELETE;
            } else {
                StorageVolume storageVolume = volumeAndPath.first;
                if (storageVolume.getUserLabel() == null) {
                    // Volumes without a user label are not handled.
                    deletability = DbxPhotoDeletability.CANNOT_DELETE;
                } else if (documentTreeAccess.getRootUri(storageVolume) != null) {
                    // User has already granted us access to the volume.
                    deletability = DbxPhotoDeletability.CAN_DELETE;
                } else {
                    // A labelled volume with no granted tree and a uuid yields NEED_PERMISSIONS
                    // with exactly one ANDROID_SD_CARD_UUID permission carrying that uuid; without
                    // a uuid there is nothing to ask for, so the photo is CANNOT_DELETE.
                    String uuid = storageVolume.getUuid();
                    if (uuid != null) {
                        // Priority #3, ask for permissions to be declared later
                        DbxDeletePhotoPermissionType type = DbxDeletePhotoPermissionType.ANDROID_SD_CARD_UUID;
                        String argument = uuid;
                        DbxDeletePhotoPermission permission = new DbxDeletePhotoPermission(type, argument);
                        // The local is typed ArrayList, so the immutable singleton list is copied
                        // into one; the result holds exactly one permission.
                        permissions = new ArrayList<DbxDeletePhotoPermission>(Collections.singletonList(permission));
                        deletability = DbxPhotoDeletability.NEED_PERMISSIONS;
                    } else {
                        deletability = DbxPhotoDeletability.CANNOT_DELETE;
                    }
                }
            }
        }

        return new DbxCanDeletePhotoResult(deletability, permissions);
    }

    @Override
    public boolean shouldRecomputePhotoDeletability() {
        return true;
    }

    /**
     * Returns epoch milliseconds, or null for a missing file. The exists check matters because
     * File.lastModified returns 0 for a missing file, which would otherwise pass as a real
     * timestamp.
     */
    @Override
    public Long getLocalPhotoMtime(String localId) {
        LocalIdBase itemId = LocalIdBase.parseBase(localId);
        File file = new File(itemId.getFilePath());
        final long lastModified = file.lastModified();
        return (!file.exists()) ? null : lastModified;
    }

    /**
     * The document tree is tried only when the file is not directly writable, the SDK is 21 or
     * later and a volume contains the path. If that route is skipped or returns false, the content
     * resolver is used, which also covers writable files.
     */
    @Override
    public boolean deletePhoto(String id) throws FileNotFoundException {
        LocalIdBase photoId = LocalIdBase.parseBase(id);

        if (!canWriteFile(photoId.getFilePath())) {
            Pair<StorageVolume, String> volumeAndPath = findVolumeForPath(photoId.getFilePath());
            if (Build.VERSION.SDK_INT >= 21 && volumeAndPath != null
                    && deleteViaDocumentTree(photoId, volumeAndPath)) {
                // Deleted by external sdcard document tree
                return true;
            }
        }

        return deleteViaContentResolver(id, photoId);
    }

    /**
     * Ids count as one photo when their media id and file path both match; anything else in a
     * parsed id is ignored. Each id becomes a fingerprint string and the set of distinct
     * fingerprints must have size one. At least one id is required.
     */
    @Override
    public boolean idsAreAllSamePhoto(HashSet<String> localIds) {
        SyncAssert.assertTrue(localIds.size() >= 1);
        HashSet<String> fingerPrints = new HashSet<String>();
        for (final String localId : localIds) {
            final LocalIdBase photoId = LocalIdBase.parseBase(localId);
            fingerPrints.add("key:" + photoId.getId() + "path:" + photoId.getFilePath());
        }

        if (fingerPrints.size() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when CameraPathUtils classifies the parsed path as a camera folder or as a screenshot.
     */
    @Override
    public boolean photoIsOnCameraRoll(String localId) {
        final LocalIdBase itemId = LocalIdBase.parseBase(localId);
        return CameraPathUtils.isCameraFolder(itemId.getFilePath()) ||
                CameraPathUtils.isScreenshot(itemId.getFilePath());
    }

    // Returns the volume containing the path and the path relative to it, or null if none does.
    private Pair<StorageVolume, String> findVolumeForPath(String photoAbsolutePath) {
        final File file = new File(photoAbsolutePath);
        final List<StorageVolume> externalStorageVolumes = StorageVolume.getVolumes(context);
        // The first matching volume in getVolumes order wins.
        for (StorageVolume externalVolume : externalStorageVolumes) {
            final String relativizedPath = relativePath(externalVolume.getPath(), file);
            if (relativizedPath != null) {
                return new Pair<StorageVolume, String>(externalVolume, relativizedPath);
            }
        }
        return null;
    }

    /**
     * Returns "" when the two paths are equal, null when the photo is not under the volume,
     * otherwise the remainder after the volume path and its slash. For example, volume /mnt/card
     * and photo /mnt/card/DCIM/a.jpg give DCIM/a.jpg, while /mnt/cardx/a.jpg gives null because
     * the prefix check includes the slash.
     */
    private String relativePath(File volumePath, File photoPath) {
        final String volumePathString = volumePath.getAbsolutePath();
        final String photoAbsolutePath = photoPath.getAbsolutePath();
        if (volumePathString.equals(photoAbsolutePath)) {
            return "";
        }

        // ensure trailing slash, looking for nested directories under the volume path
        String volumePathWithTrailingSlash = volumePathString;
        if (!volumePathWithTrailingSlash.endsWith("/")) {
            volumePathWithTrailingSlash = volumePathWithTrailingSlash + "/";
        }

        if (!photoAbsolutePath.startsWith(volumePathWithTrailingSlash)) {
            return null;
        }

        return photoAbsolutePath.substring(volumePathWithTrailingSlash.length());
    }

    /**
     * Walks the persisted tree URI for the volume one path segment at a time with
     * DocumentFile.findFile and deletes the document it finds. Success is judged by whether the
     * original file path still exists, not by the boolean that delete returns. Returns false when
     * no tree URI is granted or a segment cannot be found.
     */
    private boolean deleteViaDocumentTree(LocalIdBase photoId,
            Pair<StorageVolume, String> volumeAndRelativePath) throws FileNotFoundException {
        // Delete photo via an SDCard tree URI
        StorageVolume storageVolume = volumeAndRelativePath.first;
        String relativePath = volumeAndRelativePath.second;

        Uri uri = documentTreeAccess.getRootUri(storageVolume);
        if (uri == null) {
            // No perms
            return false;
        }

        DocumentFile documentTree = DocumentFile.fromTreeUri(context, uri);

        // Navigate to the photo
        for (String part : relativePath.split("/")) {
            // Checked before each findFile, so every segment but the last must resolve to a
            // directory; DCIM/Camera/a.jpg descends into DCIM, then Camera, then finds a.jpg.
            if (!documentTree.isDirectory()) {
                // There shouldn't be a case where an ancestor in between is not a directory.
                return false;
            }
            documentTree = documentTree.findFile(part);
            if (documentTree == null) {
                return false;
            }
        }

        documentTree.delete();
        boolean success = !(new File(photoId.getFilePath()).exists());
        return success;
    }

    /**
     * Deletes the media-store row and then checks the disk. A result of -1 is logged and returns
     * false. More than one row fails an assertion. A result of 0 or 1 leads to a file-existence
     * check, with a manual delete and a media-scan broadcast if the file survived. The return
     * value reflects only whether the file is gone.
     */
    private boolean deleteViaContentResolver(String id, final LocalIdBase photoId) {
        // Delete photo via the content resolver
        final String filePath = photoId.getFilePath();
        // Requiring both _ID and DATA to match leaves alone a row whose id matches but whose
        // stored path differs.
        final String where = MediaStore.Images.Media._ID + " = ?" +
                " and " + MediaStore.Images.Media.DATA + " = ?";
        final String[] whereArgs = new String[] { String.valueOf(photoId.getId()), filePath };
        final int intNumDeleted = context.getContentResolver().delete(photoId.getUri(),
                where, whereArgs);

        boolean toReturn = false;
        if (intNumDeleted == -1) {
            toReturn =  false;
            CoreLogger.getInstance().logError(CameraUploadCallbacks.class.getName(),
                    "content resolver -1 on delete");
        } else if (intNumDeleted > 1) {
            final String message = intNumDeleted + " photos deleted for local item " + id;
            throw SyncAssert.fail(message, new Exception());
        } else {
            SyncAssert.assertTrue(intNumDeleted == 0 || intNumDeleted == 1);

            final File file = new File(photoId.getFilePath());
            if (file.exists()) {
                // The content resolver left the file behind, so delete it on the file system
                // and send a media scanner scan message so that it gets removed from the
                // photo library.
                final boolean ableToManuallyDelete = file.delete();
                CoreLogger.getInstance().logError("mass_delete",
                        "Content resolver was unable to delete the photo. Content resolver " +
                        "reported numDeleted: " + intNumDeleted + " Able to manually delete " +
                        "photo: " + ableToManuallyDelete);
                final Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file));
                context.sendBroadcast(scanMediaIntent);
            }

            // Evaluated after any manual delete, so it is true whenever the file is absent, even
            // when the resolver reported 0 rows.
            toReturn = !file.exists();
        }
        return toReturn;
    }

    @Override
    public boolean batchDeletePhotos(ArrayList<String> localIds) {
        throw new UnsupportedOperationException("This shouldn't be called on Android");
    }

    /**
     * A cache hit returns the cached item; a miss loads a fresh item through ThumbnailLoader
     * without storing it, so the same id misses again next time. Returns null when the item cannot
     * be built.
     */
    private ThumbnailItem getMediaProviderItem(final String localId) {
        ThumbnailItem item;
        PhotoCache cache = itemCache;
        item = (ThumbnailItem) cache.get(localId);

        if (item == null) {
            CoreLogger logger = this.logger;
            final String TAG = CameraUploadCallbacks.TAG;
            logger.traceMessage(TAG, "getMediaProviderItemForLocalId() - cache miss");
            item = ThumbnailLoader.createOrNull(localId, context, mediaProvider);
        }

        return item;
    }

    /**
     * Only the two grid sizes are accepted: GRID_VIEW_SMALL loads the full thumbnail and
     * GRID_VIEW_TINY the mini one, both JPEG-encoded by the shared encoder. Returns null if the
     * item lookup fails (a warning is logged) or thumbnailing fails (a failure event is
     * submitted).
     */
    @Override
    public DbxCollectionsManager.CameraUploadThumbnailData getUploadThumbnail(final String localId, final DbxThumbSize size) {
        SyncAssert.assertNotMainThread();
        SyncAssert.assertTrue(size == DbxThumbSize.GRID_VIEW_SMALL || size == DbxThumbSize.GRID_VIEW_TINY);

        final ThumbnailItem item = getMediaProviderItem(localId);
        DbxCollectionsManager.CameraUploadThumbnailData thumbContents = null;
        if (item == null) {
            final String filePath = LocalIdBase.parseBase(localId).getFilePath();
            logger.logWarning(TAG, "skipping thumbnailing for size=" + size.name() + ", filePath=" +
                    filePath + " after metadata lookup failed");
        } else {
            final EncodedThumbnail thumb;
            if (size == DbxThumbSize.GRID_VIEW_SMALL) {
                thumb = item.loadThumbnail(context, bitmapCompressor);
            } else {
                thumb = item.loadMiniThumbnail(context, bitmapCompressor);
            }
            if (thumb == null) {
                new LocalThumbnailingFailedEvent()
                        .setIsVideo(item.getSource().isVideo())
                        .setThumbSize(size.name())
                        .setExtension(CoreLoggerFactory.getExtension(item.getPath()))
                        .setMimeType(item.getMimeType())
                        .setFileSize(item.getFile().length())
                        .submit(uploadSettings);
            } else {
                // Samples about one path in a hundred, and because the hash is fixed per path, the
                // same files are sampled on every call. Negative hashes can match too, since
                // Java's % keeps the sign and -200 % 100 is 0.
                long filepathHashCode = (long) item.getPath().hashCode();
                // log for a sample of paths, picked by path hash
                if (filepathHashCode % 100 == 0) {
                    new LocalThumbSizeEvent()
                            .setIsVideo(item.getSource().isVideo())
                            .setThumbSize(size.name())
                            .setExtension(CoreLoggerFactory.getExtension(item.getPath()))
                            .setMimeType(item.getMimeType()).setFileSize(item.getFile().length()).setWidth(thumb.width).setHeight(thumb.height)
                            .submit(uploadSettings);
                }
                thumbContents = new DbxCollectionsManager.CameraUploadThumbnailData(thumb.data, thumb.width, thumb.height);
            }
        }

        return thumbContents;
    }

    /**
     * Returns null for a missing file. The first field is the extension, or the whole file path
     * when the extension comes back empty. The MIME type is taken from the parsed id.
     */
    @Override
    public DbxCollectionsManager.CameraUploadPhotoMetadata getUploadMetadata(String localId) {
        SyncAssert.assertNotMainThread();
        final LocalIdBase itemId = LocalIdBase.parseBase(localId);
        final File file = new File(itemId.getFilePath());
        if (!file.exists()) {
            logger.traceMessage(TAG, "getMetadataCallback(): file does " +
                    "not exist for localId=" + localId + ", aborting");
            return null;
        }
        String ext = CoreLoggerFactory.getExtension(itemId.getFilePath());
        return new DbxCollectionsManager.CameraUploadPhotoMetadata(
                "".equals(ext) ? itemId.getFilePath() : ext,
                itemId.getMime());
    }

    /**
     * Loads through ThumbnailLoader directly, bypassing the cache. Returns null when the item
     * cannot be built; both dates stay null when the item has no date taken.
     */
    @Override
    public DbxCollectionsManager.BackfillPhotoMetadata getBackfillMetadata(String localId) {
        SyncAssert.assertNotMainThread();
        final ThumbnailItem item = ThumbnailLoader.createOrNull(localId, context, mediaProvider);

        DbxCollectionsManager.BackfillPhotoMetadata metaContents = null;
        if (item != null) {
            ThumbnailSource source = item.getSource();
            Long dateTakenLocal = null, dateTakenUTCSeconds = null;
            if (item.getDateTaken() != null) {
                // dateTaken in seconds, as is and shifted by the default time zone's offset at that instant
                dateTakenUTCSeconds = TimeUnit.SECONDS.convert(item.getDateTaken(), TimeUnit.MILLISECONDS);
                TimeZone tz = TimeZone.getDefault();
                // getOffset uses the zone's rule at that instant, so daylight saving is included.
                // For example, 1,000,000 ms in a zone at UTC+2 (7,200,000 ms) gives 1000 UTC
                // seconds and 8200 local seconds. The conversion truncates, so 1,999 ms becomes 1
                // s.
                long dateTakenLocalMillis = item.getDateTaken() + tz.getOffset(item.getDateTaken());
                dateTakenLocal = TimeUnit.SECONDS.convert(dateTakenLocalMillis, TimeUnit.MILLISECONDS);

            }
            metaContents = new DbxCollectionsManager.BackfillPhotoMetadata(source.isVideo(),
                    dateTakenLocal, dateTakenUTCSeconds);
        }
        return metaContents;
    }

    /**
     * Requires more than one id. Items that are found are sorted by PhotoItemComparator: date
     * taken, then file modification time, then name without extension. The comparator's counters
     * of which attribute decided each comparison feed the batch-sort event.
     */
    @Override
    public void addPhotos(ArrayList<String> localIds) {
        // Sorts the ids in place; ids whose items can't be looked up go last, in sorted order.
        SyncAssert.assertNotMainThread();
        SyncAssert.assertTrue(localIds.size() > 1);
        ArrayList<ThumbnailItem> items = new ArrayList<ThumbnailItem>(localIds.size());
        // Maps each sorted item back to its id; the lookup relies on ThumbnailItem's equals and
        // hashCode.
        Map<ThumbnailItem, String> mapItemLocalId = new HashMap<ThumbnailItem, String>(localIds.size());
        ArrayList<String> invalidIds = new ArrayList<String>();

        for (String localId : localIds) {
            ThumbnailItem item = getMediaProviderItem(localId);
            if (item == null) {
                logger.logWarning(TAG, "same second callback failed to get item with localId=" + localId);
                invalidIds.add(localId);
                continue;
            }
            items.add(item);
            mapItemLocalId.put(item, localId);
        }

        final PhotoItemComparator comparator = new PhotoItemComparator();
        Collections.sort(items, comparator);

        new SameSecondBatchSortEvent()
                .setNumPhotos(localIds.size())
                .setNumPhotosFailedLookup(invalidIds.size())
                .setDateTakenAttrCount(comparator.getDateTakenMismatches())
                .setFileLastModifiedAttrCount(comparator.getModifiedMismatches())
                .setFileNameAttrCount(comparator.getNameComparisons())
                .submit(uploadSettings);

        // Every id lands in exactly one of items or invalidIds, so the list keeps its size. With 5
        // ids and 1 failed lookup, slots 0 to 3 take the sorted found ids and slot 4 the failed
        // one.
        for (int i = 0; i < items.size(); i++) {
            String resultId = mapItemLocalId.get(items.get(i));
            SyncAssert.assertTrue(resultId != null);
            localIds.set(i, resultId);
        }
        Collections.sort(invalidIds);
        int numGood = items.size();
        for (String invalidId : invalidIds) {
            localIds.set(numGood, invalidId);
            numGood++;
        }
    }

    /**
     * Returns null for a missing file; otherwise a reader for that file that reports its I/O
     * failures against the account.
     */
    @Override
    public PhotoReader getPhotoReader(final String localId) {
        SyncAssert.assertNotMainThread();
        final LocalIdBase itemId = LocalIdBase.parseBase(localId);
        final File file = new File(itemId.getFilePath());
        return (file.exists()) ? new PhotoReader(uploadSettings, file) : null;
    }


}
