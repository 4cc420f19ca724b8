/*
 * Runs one media scan of an exported file. The constructor opens a MediaScannerConnection, the
 * connected callback scans the path, and the completion callback disconnects and follows up. If
 * the scanner reports a different path, that is only logged as an analytics event. On a match, the
 * newly indexed photo is marked ignored in the camera roll when no camera uploads controller
 * exists, and the file's pending key is removed from the upload scheduler.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import dalnoria.db1150200.analytics.ExportMediaScannerPathMismatchEvent;
import dalnoria.db1150200.cameraroll.LocalIdSizeOrHash;
import app.util.Preconditions;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CameraUploadScheduler;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final FileExportManager manager;
    private final MediaScannerConnection connection;
    private final String filePath;
    private final CameraUploadScheduler listener;
    private final boolean ignoreCameraRoll;

    public MediaScanClient(FileExportManager manager,
                    Context context, String filePath,
                    CameraUploadScheduler listener,
                    boolean ignoreCameraRoll) {
        this.manager = manager;
        this.filePath = filePath;
        this.listener = listener;
        this.connection =  new MediaScannerConnection(context, this);
        // connect() runs here, so creating the object alone starts the scan;
        // onMediaScannerConnected arrives later as a callback.
        this.connection.connect();
        this.ignoreCameraRoll = ignoreCameraRoll;
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Preconditions.noOpQuiet();
        // Each instance scans a single file, so the connection is released before any follow-up
        // work.
        connection.disconnect();

        if (!path.equals(filePath)) {
            new ExportMediaScannerPathMismatchEvent()
                .setActualPath(filePath)
                .setMediaScannerPath(path)
                .submit(manager.collectionsManager.getAccount());
        } else {
            if (uri != null && !ignoreCameraRoll) {
                try {
                    if (manager.collectionsManager.getCarouselClient().getCameraUploadsController() == null) {
                        // The local ID comes from the media store entry the scan just created at
                        // uri.
                        String localId = LocalIdSizeOrHash.fromMediaStore(manager.context, uri)
                                .toString();
                        manager.collectionsManager.getCarouselClient().ignoreCameraRollPhoto(localId);
                    }
                } catch (AuthException e) {
                    // Skipped when not authorized.
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
            }
            if (listener != null) {
                // Removing the key pairs with the addPendingKey call in
                // PhotoExportTask.copyToDocument, made before the file reached the media store.
                listener.removePendingKey(filePath);
            }
        }
    }
}
