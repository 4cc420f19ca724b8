/*
 * Abstract callbacks from the uploads controller, added through addObserver with an account id and
 * dropped with removeObserver. They cover the controller lifecycle and state, scans, per-photo
 * scan, settle, delete and upload events, remapped identifiers, blocked uploads and removed
 * uploads.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashSet;

@JniGen
public abstract class DbxCameraUploadsControllerObserver {
    public abstract void onControllerInitialized();

    public abstract void onControllerTorndown();

    public abstract void onControllerStarted();

    public abstract void onControllerStopped();

    public abstract void onControllerStateChanged(DbxCameraUploadsControllerState state);

    public abstract void onScanBegin();

    public abstract void onScanEnd(int numPhotosScanned, String loggingDetail);

    public abstract void onPhotoScanned(DbxExtendedPhotoInfo extendedPhotoInfo);

    /**
     * Pairs the photo's extended info with its destination file path as a string.
     */
    public abstract void onPhotoSettled(DbxExtendedPhotoInfo extendedPhotoInfo,
            String dropboxDestinationFilePath);

    /**
     * Reports the photo's library identifier, whether it had been uploaded to the server, and its
     * dbxPath.
     */
    public abstract void onPhotoDeleted(String libraryIdentifier,
                                        boolean uploadedToServer,
                                        String dbxPath);

    public abstract void onPhotoUploadBegin(DbxExtendedPhotoInfo info);

    /**
     * The result comes as a plain int code plus a detail string.
     */
    public abstract void onPhotoUploadEnd(DbxExtendedPhotoInfo info,
                                          int errorCode,
                                          String errorDetail);

    public abstract void onPhotoUploadProgress(DbxExtendedPhotoInfo info, double progress);

    /**
     * Gives both the old and the new local identifier together with the old local metadata, so
     * state keyed by the old identifier can be moved to the new one.
     */
    public abstract void onPhotoRemapped(String old_local_identifier,
                                         String new_local_identifier,
                                         String old_local_metadata);

    public abstract void onUploadsBlocked(DbxCameraUploadBlockedReason reason, String detailedReason);

    /**
     * Raw HashSet of local identifiers; the signature does not fix the element type.
     */
    public abstract void onUploadsRemoved(HashSet localIdentifiers);
}
