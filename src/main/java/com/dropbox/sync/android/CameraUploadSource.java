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
     * Takes a raw list whose element type is not declared here.
     */
    void addPhotos(ArrayList photos);

    DbxCollectionsManager.BackfillPhotoMetadata getBackfillMetadata(String path);

    PhotoReader getPhotoReader(String path);
}
