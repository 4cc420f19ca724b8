package com.dropbox.sync.android;

import com.dropbox.sync.android.cameraupload.PhotoReader;

import java.util.ArrayList;

/**
 * Per-path provider of photo metadata, thumbnails and readers for camera upload and backfill.
 */
public interface CameraUploadSource {
    DbxCollectionsManager.CameraUploadPhotoMetadata getUploadMetadata(String path);

    DbxCollectionsManager.CameraUploadThumbnailData getUploadThumbnail(String path, DbxThumbSize size);

    /**
     * Takes the local ids of photos taken in the same second.
     */
    void addPhotos(ArrayList<String> photos);

    DbxCollectionsManager.BackfillPhotoMetadata getBackfillMetadata(String path);

    PhotoReader getPhotoReader(String path);
}
