/*
 * Java peer of the native client. The constructor packs its options into a NativeClient$Config,
 * which initNative later casts back and passes to nativeInit. The other overridden hooks start,
 * deinitialize and free the native object through its handle. Public methods forward thumbnail,
 * carousel and photo-enqueue calls straight to native code. Native code calls back into the
 * private methods to report sync status changes and to fetch camera-upload thumbnails, metadata
 * and photo readers from the configured CameraUploadSource.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;
import com.dropbox.sync.android.cameraupload.PhotoReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Java side of the native client.
 */
class NativeClient extends NativeClientBase {
    private static final String className = NativeClient.class.getName();

    static {
        // The library must be loaded before nativeClassInit, a native method, can be linked. This
        // static block runs once, before any instance exists.
        NativeLib.loadLibraryOnce();
        nativeClassInit();
    }

    /**
     * Listener notified from native code when the sync status changes.
     * Access to it is synchronized on this object.
     */
    private SyncStatusListener syncStatusListener = null;

    /**
     * Returns whatever the native side builds; onInitialize passes it straight to the carousel
     * listener.
     */
    public DbxCarouselClient getCarouselClient() {
        return this.nativeGetCarouselClient(this.nativeHandle);
    }

    public int getThumbnailInView(String in_dbx_id, long in_rev, DbxThumbQuality in_thumb_quality, DbxThumbnailInOut out_io) {
        return nativeGetThumbnailInView(nativeHandle, in_dbx_id, in_rev, in_thumb_quality, out_io);
    }

    /**
     * Create native client.
     *
     * @param nativeApp        The NativeApp in use.
     */

    NativeClient(
            NativeApp nativeApp,
            File fsLocalDir,
            CarouselListener carouselListener,
            CameraUploadSource cameraUploadCallbacks,
            DbxCollectionsConfig config) {
        // Every argument except nativeApp travels inside one NativeClient$Config, which initNative
        // and the callbacks cast back out.
        super(nativeApp, new NativeClient$Config(
                fsLocalDir,
                config,
                carouselListener,
                cameraUploadCallbacks));
    }

    @Override
    protected long initNative(NativeApp nativeApp, NativeClientBase.BaseConfig nativeConfig) {
        // The constructor passes a NativeClient$Config. Any other BaseConfig arriving here would
        // throw ClassCastException.
        NativeClient$Config config = (NativeClient$Config) nativeConfig;
        return this.nativeInit(
                nativeApp.getHandle(),
                config,
                config.collectionsConfig);
    }

    @Override
    protected void onInitialize() {
        NativeClient$Config config = getConfig2();
        // Without a carousel listener, no carousel client is fetched during initialization.
        if (config.carouselListener != null) {
            // Construct CarouselClient object
            config.carouselListener.onCarouselClientCreated(getCarouselClient());
        }
    }

    @Override
    protected void startThreads() {
        nativeStartThreads(nativeHandle);
    }

    /**
     * Clear callback objects.
     */
    @Override
    protected synchronized void clearState(boolean nativeFreed) {
        // This method is synchronized like setSyncStatusListener, so syncStatusCallback sees the
        // listener either set or null. After this runs, sync status notifications stop.
        this.syncStatusListener = null;
    }

    @Override
    protected void deinitNative(long nativeClient, boolean deleteUserImageData) {
        this.nativeDeinit(nativeClient, deleteUserImageData);
    }

    @Override
    protected void freeNative(long nativeClient) {
        this.nativeFree(nativeClient);
    }
    public NativeClient$Config getConfig2() {
        return (NativeClient$Config)getConfig();
    }

    public synchronized void setSyncStatusListener(final SyncStatusListener listener) {
        // Before initialization the listener is dropped rather than stored, and native code is not
        // told about it.
        if (!isInitialized()) {
            // Ignorable no-op.
            return;
        }
        this.syncStatusListener = listener;
        // Native code learns only whether a listener exists. Passing null clears the native
        // callback as well as the Java field.
        this.nativeSetOrClearSyncStatusCallback(this.nativeHandle,
                (listener != null));
    }

    public int getThumbnailBlocking(long thumb_id, DbxThumbSize thumbnail_size, DbxThumbnailInOut outThumbnailInOut) {
        return nativeGetThumbnailBlocking(nativeHandle, thumb_id, thumbnail_size, outThumbnailInOut);
    }

    // =======================================================================
    //
    // Photo enqueue session
    //
    // =======================================================================
    public void startPhotoEnqueueSession(String photo_path_prefix) {
        // The photo enqueue methods keep no Java-side state. Each forwards to native code with
        // nativeHandle and returns the native result unchanged.
        nativePhotoEnqueueSessionStart(nativeHandle, photo_path_prefix);
    }

    public boolean enqueuePhoto(
            String photo_relpath,
            long capture_time,
            long file_size,
            double location_latitude,
            double location_longitude,
            boolean has_location,
            int photo_width,
            int photo_height,
            boolean is_video) {
        // capture_time is passed as the native photo_time_millis argument. The coordinates are
        // passed even when has_location is false.
        return nativePhotoEnqueueSessionEnqueue(
                nativeHandle,
                photo_relpath,
                capture_time,
                file_size,
                location_latitude,
                location_longitude,
                has_location,
                photo_width,
                photo_height,
                is_video);
    }

    public void commitPhotoEnqueueSession() {
        nativePhotoEnqueueSessionCommit(nativeHandle);
    }

    public void finishPhotoEnqueueSession() {
        nativePhotoEnqueueSessionFinish(nativeHandle);
    }

    public HashSet getLocalPhotoIds() {
        return nativeGetLocalPhotoIds(nativeHandle);
    }

    /**
     * Notifies the client that sync status has changed by calling the registered
     * sync status listener object, if one is currently set.
     */
    @JniAccessInternal
    private void syncStatusCallback() {
        try {
            final SyncStatusListener listener;
            // The listener is copied under the lock and called outside it. That way a slow
            // listener does not hold the monitor that setSyncStatusListener and clearState need.
            synchronized (this) {
                listener = this.syncStatusListener;
            }

            // It's possible to receive a null listener here if we
            // get called after removing a listener.
            // This method does not log a warning in such cases.
            if (listener != null) {
                listener.onSyncStatusChanged();
            }
        } catch (RuntimeException e) {
            // RuntimeException and Error are logged rather than rethrown, so a listener failure
            // does not propagate back into the native caller.
            SyncAssert.logCallbackException(e, className);
        } catch (Error e) {
            SyncAssert.logCallbackException(e, className);
        }
    }

    // Called by native code to get the thumbnail of a photo to upload.
    @JniAccessInternal
    private DbxCollectionsManager.CameraUploadThumbnailData cameraUploadGetThumbnailCallback(
            String dbxId,
            DbxThumbSize thumbSize) {
        // These camera-upload callbacks dereference cameraUploadCallbacks with no null check, so
        // they need a config that has one. Unlike syncStatusCallback, they catch no exceptions, so
        // any failure goes back to the native caller.
        return getConfig2().cameraUploadCallbacks.getUploadThumbnail(dbxId, thumbSize);
    }

    // Called by native code to get the metadata of a photo to upload.
    @JniAccessInternal
    private DbxCollectionsManager.CameraUploadPhotoMetadata cameraUploadGetMetadataCallback(
            String dbxId) {
        return getConfig2().cameraUploadCallbacks.getUploadMetadata(dbxId);
    }

    @JniAccessInternal
    private DbxCollectionsManager.BackfillPhotoMetadata getBackfillMetadataCallback(
            String dbxId) {
        return getConfig2().cameraUploadCallbacks.getBackfillMetadata(dbxId);
    }

    // Called by native code with photos captured in the same second.
    @JniAccessInternal
    private void cameraUploadSameSecondCallback(ArrayList info_list) {
        getConfig2().cameraUploadCallbacks.addPhotos(info_list);
    }

    @JniAccessInternal
    private PhotoReader createPhotoReader(String isoTime) {
        return getConfig2().cameraUploadCallbacks.getPhotoReader(isoTime);
    }

    private static native void nativeClassInit();

    private native long nativeInit(long nativeApp, NativeClient$Config config, DbxCollectionsConfig collectionsConfig);

    private native void nativeStartThreads(long nativeClient);

    private native void nativeDeinit(long nativeClient, boolean deleteUserImageData);

    private native void nativeFree(long nativeClient);

    private native void nativeSetOrClearSyncStatusCallback(long nativeClient, boolean set);

    private native DbxCarouselClient nativeGetCarouselClient(long nativeClient);

    /**
     * Each native method takes the raw handle as its first argument; the ones whose parameter is
     * named fs also receive nativeHandle.
     */
    private native int nativeGetThumbnailBlocking(long fs, long thumb_id, DbxThumbSize thumbnail_size, DbxThumbnailInOut out_thumbnail_buffer);

    private native int nativeGetThumbnailInView(long fs, String in_dbx_id, long in_rev, DbxThumbQuality in_thumb_quality, DbxThumbnailInOut out_io);

    private native void nativePhotoEnqueueSessionStart(long fs, String photo_path_prefix);

    private native boolean nativePhotoEnqueueSessionEnqueue(
            long fs,
            String photo_relpath,
            long photo_time_millis,
            long file_size,
            double location_latitude,
            double location_longitude,
            boolean has_location,
            int photo_width,
            int photo_height,
            boolean is_video);

    private native void nativePhotoEnqueueSessionCommit(long fs);

    private native void nativePhotoEnqueueSessionFinish(long fs);

    private native HashSet nativeGetLocalPhotoIds(long fs);
}
