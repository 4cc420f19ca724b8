package com.dropbox.sync.android;

import android.content.Context;

import com.dropbox.sync.android.cameraupload.CameraUploadCallbacks;
import com.dropbox.sync.android.cameraupload.DocumentTreeAccess;
import com.dropbox.sync.android.cameraupload.PhotoCache;

import dalnoria.db1150200.cameraroll.CameraRollImpl;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The account's collections client (registered as "collections"): it runs the native client and
 * hands out its DbxCarouselClient, which the app reaches under several names (getCarouselClient(), getClient(),
 * getPhotosModel(), ...).
 */
public class DbxCollectionsManager extends CoreClient {
    public static final String TAG = DbxCollectionsManager.class.getName();

    private final NativeClient nativeClient;
    private final DbxCarouselClient client;
    private final PhotoCache uploadRegistry = new PhotoCache();
    private final DocumentTreeAccess documentTreeAccess;
    private final CameraUploadsCoordinator cameraUploads;
    private final Set eventsListeners = new CopyOnWriteArraySet();

    DbxCollectionsManager(DbxAccount account, NativeApp app, File cacheDir) throws DbxException {
        super(account, cacheDir);
        Context context = account.getConfig().getContext().getApplicationContext();
        this.documentTreeAccess = new DocumentTreeAccess(context);
        CameraUploadCallbacks callbacks = new CameraUploadCallbacks(context, account, account.getLogger(),
                uploadRegistry, documentTreeAccess);
        this.nativeClient = new NativeClient(app, cacheDir, new OnboardingCarouselListener(this), callbacks,
                DefaultCollectionsConfig.getInstance(callbacks));
        this.client = nativeClient.getCarouselClient();
        nativeClient.setSyncStatusListener(new ManagerClientCallback(this, nativeClient));
        client.getDbxLibphonenumberInstance().registerCallbacks(new PhoneNumberParser());
        this.cameraUploads = new CameraUploadsCoordinator(context, this);
    }

    /** The account's manager, created on first use. */
    public static DbxCollectionsManager forAccount(DbxAccount account) throws DbxException {
        return (DbxCollectionsManager) account.getClient(new CollectionsManagerFactory());
    }

    /** Sync status changed: the events listeners wait only for the current delta to end. */
    static void runClientCallback(DbxCollectionsManager manager, NativeClient client) {
        if (!client.isInitialized()) {
            return;
        }
        try {
            if (!manager.client.getCollectionsSyncStatus().getIsProcessingDelta()) {
                manager.eventsListeners.clear();
            }
        } catch (DbxException e) {
            CoreLogger.getInstance().logErrorWithThrowable(TAG, "Failed to read the sync status.", e);
        }
    }

    public void addEventsListener(CollectionsMarker listener) {
        eventsListeners.add(listener);
    }

    /**
     * DbxAccount calls this when it shuts its clients down, with true when the account is no
     * longer linked: camera uploads and the native client stop, and an unlinked account's images
     * are dropped.
     */
    @Override
    void setOnline(boolean unlinked) {
        cameraUploads.stop();
        nativeClient.deinitialize(unlinked);
        account.removeClient(this);
    }

    @Override
    CoreClientFactory getFactory() {
        return new CollectionsManagerFactory();
    }

    public DbxCarouselClient getCarouselClient() { return client; }
    public DbxCarouselClient getClient() { return client; }
    public DbxCarouselClient getCollections() { return client; }
    public DbxCarouselClient getModels() { return client; }
    public DbxCarouselClient getPhotosModel() { return client; }
    public DbxCarouselClient getEventsModel() { return client; }
    public DbxCarouselClient getEventsManager() { return client; }
    public DbxCarouselClient getPhotoManager() { return client; }
    public DbxCarouselClient getParameterStoreManager() { return client; }
    public DbxCarouselClient getParameterStoreProvider() { return client; }
    public DbxCarouselClient getDbxCollectionsManager() { return client; }
    public DbxCarouselClient getCore() { return client; }
    public DbxCarouselClient getNativeManager() { return client; }
    public DbxCarouselClient getCameraUploads() { return client; }
    public DbxCarouselClient getManager() { return client; }
    public DbxCarouselClient getRoomsClient() { return client; }
    public DbxCarouselClient getTimestampFormatter() { return client; }
    public DbxCarouselClient getSyncApi() { return client; }
    public DbxCarouselClient getUploadManager() { return client; }

    /** The account the manager works for, under the names its callers use. */
    public DbxAccount getEnvironment() { return account; }
    public DbxAccount getAnalyticsLogger() { return account; }
    public DbxAccount getSyncContext() { return account; }
    public DbxAccount getSyncAccount() { return account; }
    public String getUserId() { return account.getUserId(); }

    public boolean firstGridSyncDone(String thumbnailViewId, int gridType) throws DbxException {
        return client.firstGridSyncDone(thumbnailViewId, gridType);
    }

    public void markRoomCleared(String roomId, String latestClearedPostId) throws DbxException {
        client.roomMarkCleared(roomId, latestClearedPostId);
    }

    public int getThumbnailInView(String viewId, long rev, DbxThumbQuality quality, DbxThumbnailInOut out) throws DbxException {
        return nativeClient.getThumbnailInView(viewId, rev, quality, out);
    }

    public int fetchEventThumbnail(long thumbId, DbxThumbSize size, DbxThumbnailInOut out) throws DbxException {
        return nativeClient.getThumbnailBlocking(thumbId, size, out);
    }

    /** The camera-upload scheduler (legacy scanner), null when the new scanner runs. */
    public CameraUploadScheduler getCameraUploadScheduler() {
        return cameraUploads.getLegacyController();
    }

    /** The camera roll the new scanner watches, null on the legacy path. */
    public CameraRollImpl getCameraRoll() {
        return cameraUploads.getCameraUploadsHelper();
    }

    /** The document trees the user granted for deleting from removable volumes. */
    public DocumentTreeAccess getDocumentTreeAccess() {
        return documentTreeAccess;
    }

    /** Camera-roll items the scanner queued, by local id, for the upload callbacks. */
    public PhotoCache getUploadRegistry() {
        return uploadRegistry;
    }

    public void startPhotoEnqueueSession(String pathPrefix) {
        nativeClient.startPhotoEnqueueSession(pathPrefix);
    }

    public boolean enqueuePhoto(String localId, long captureTime, long fileSize, double latitude,
            double longitude, boolean hasLocation, int width, int height, boolean isVideo) {
        return nativeClient.enqueuePhoto(localId, captureTime, fileSize, latitude, longitude,
                hasLocation, width, height, isVideo);
    }

    public void commitPhotoEnqueueSession() {
        nativeClient.commitPhotoEnqueueSession();
    }

    public void finishPhotoEnqueueSession() {
        nativeClient.finishPhotoEnqueueSession();
    }

    /** Local ids of the photos the native client holds for upload. */
    public HashSet getUploadQueue() throws DbxException {
        return nativeClient.getLocalPhotoIds();
    }

    /** A photo's thumbnail bytes, handed to the native uploader. */
    public static class CameraUploadThumbnailData {
        public final byte[] data;
        public final int width;
        public final int height;

        public CameraUploadThumbnailData(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    /** A photo's extension (or path when it has none) and mime type, for the native uploader. */
    public static class CameraUploadPhotoMetadata {
        public final String extension;
        public final String mimeType;

        public CameraUploadPhotoMetadata(String extension, String mimeType) {
            this.extension = extension;
            this.mimeType = mimeType;
        }
    }

    /** Whether a photo is a video and when it was taken (local and UTC seconds), for backfill. */
    public static class BackfillPhotoMetadata {
        public final boolean isVideo;
        public final Long dateTakenLocalSeconds;
        public final Long dateTakenUtcSeconds;

        public BackfillPhotoMetadata(boolean isVideo, Long dateTakenLocalSeconds, Long dateTakenUtcSeconds) {
            this.isVideo = isVideo;
            this.dateTakenLocalSeconds = dateTakenLocalSeconds;
            this.dateTakenUtcSeconds = dateTakenUtcSeconds;
        }
    }
}
