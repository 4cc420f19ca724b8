/*
 * Abstract API for the camera uploads controller, implemented here by the native-backed proxy.
 * initialize receives a camera roll, a config and an imported-photo enumerator. start, stop and
 * teardown drive the rest of its lifecycle, and setConfig replaces the config later. Observers are
 * added with an account id, and HashSets of file ids select photos for a priority change or
 * removal.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashSet;

@JniGen
public abstract class DbxCameraUploadsController {

    public abstract void initialize(
            DbxCameraRoll cameraRoll,
            DbxCameraUploadConfig config,
            DbxImportedPhotoEnumerator enumerator);

    /**
     * The proxy names this parameter account_id.
     */
    public abstract void addObserver(DbxCameraUploadsControllerObserver obs, String localAppUserID) throws AuthException;

    public abstract void removeObserver(DbxCameraUploadsControllerObserver obs);

    public abstract void start() throws DbxException;

    public abstract void stop() throws DbxException;

    public abstract void teardown();

    public abstract void scan();

    public abstract void blacklistLocalPhoto(DbxPhotoStream photoStream, DbxBlacklistSource blacklistSource) throws DbxException;

    public abstract void addServerHashes(HashSet serverHashes);

    public abstract void setConfig(DbxCameraUploadConfig config);

    public abstract void setUploadPriority(HashSet fileIds, DbxCameraUploadPriority uploadPriority);

    public abstract void removeUploads(HashSet fileIds, DbxBlacklistSource blacklistSource);

    public abstract String generateStringDump(int sampleImageLimit);

    public abstract void getPhoto(String dbxScannedPhotoNativeRef, DbxScannedPhotoDelegate scannedPhotoDelegate);
}
