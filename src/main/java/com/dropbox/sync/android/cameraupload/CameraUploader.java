package com.dropbox.sync.android.cameraupload;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxCollectionsManager;

import java.io.File;

/**
 * Hands one scan's new camera-roll files to the native client's photo enqueue session: a batch
 * per source, files added one by one, committed in groups, finished at the end.
 */
public class CameraUploader {
    private static final String TAG = CameraUploader.class.getName();
    /** The scanner's mark for a coordinate the media store and EXIF don't have. */
    private static final double NO_COORDINATE = -999999.0;

    private final DbxCollectionsManager collectionsManager;
    private final CoreLogger logger;

    public CameraUploader(DbxCollectionsManager collectionsManager, CoreLogger logger) {
        this.collectionsManager = collectionsManager;
        this.logger = logger;
    }

    public void startBatch(String pathPrefix) throws AuthException {
        logger.traceMessage(TAG, "Starting upload batch for " + pathPrefix);
        collectionsManager.startPhotoEnqueueSession(pathPrefix);
    }

    /** False when the native client takes no more files in this batch. */
    public boolean addFile(String localId, String mediaPath, long captureTime, long lastModified,
            double latitude, double longitude, boolean isVideo, int width, int height,
            boolean locationAvailable) {
        boolean hasLocation = locationAvailable && latitude != NO_COORDINATE && longitude != NO_COORDINATE;
        return collectionsManager.enqueuePhoto(localId, captureTime * 1000, new File(mediaPath).length(),
                latitude, longitude, hasLocation, width, height, isVideo);
    }

    public void commit() {
        collectionsManager.commitPhotoEnqueueSession();
    }

    public void finishBatch() throws AuthException {
        collectionsManager.finishPhotoEnqueueSession();
    }
}
