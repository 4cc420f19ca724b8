/*
 * Copies one photo into a document Uri on a background thread and reports progress and outcome to
 * an optional listener. onPreExecute registers the task under its (photoId, photoUri) key in the
 * registry's runningExports and clears old finished and cancelled entries. The background step
 * looks for a local camera roll file, falls back to downloading the full file with one retry on
 * connection errors, and copies the bytes into the document. onPostExecute removes the key and
 * records an error in finishedExports unless the key was cancelled, while cancel() moves the key
 * to cancelledExports and detaches the listener.
 */
package com.dropbox.carousel.sharing;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;
import android.util.Pair;

import dalnoria.db1150200.analytics.ExportDeleteDocumentFailureEvent;
import dalnoria.db1150200.cameraroll.FilePhotoStream;
import dalnoria.db1150200.cameraroll.ThumbnailItem;
import dalnoria.db1150200.cameraroll.ThumbnailLoader;
import bundled.common.document.DocumentInfo;
import dalnoria.db1150200.io.StreamUtils;
import app.util.StringUtils;
import app.util.OptionalResult;
import app.util.Preconditions;

import com.dropbox.sync.android.DbxBlacklistSource;
import com.dropbox.sync.android.DbxCameraUploadsController;
import com.dropbox.sync.android.RequestCancellationHandle;
import com.dropbox.sync.android.TemporaryFile;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.NetworkException;
import com.dropbox.sync.android.ServerException;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CancelledException;
import com.dropbox.sync.android.CollectionsUploadDelegate;
import com.dropbox.sync.android.CameraUploadScheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Exports a photo into a document Uri.
 */
@TargetApi(19)
final class PhotoExportTask extends AsyncTask<Void, Float, ExportError> implements ExportHandle {
    /**
     * Owner of the shared export maps, which this task changes in onPreExecute, deliverResult and
     * cancel.
     */
    final FileExportManager registry;
    private final long photoId;
    /**
     * True when the source photo is already kept out of camera uploads; it skips
     * blacklistLocalPhoto and is passed to MediaScanClient as ignoreCameraRoll.
     */
    private final boolean alreadyBlacklisted;
    private final Uri photoUri;
    /**
     * Last fraction from 0 to 1 published by the download; it stays 0 when the photo is found
     * locally, since only downloads report progress.
     */
    private float progress = 0f;
    private ExportListener listener;
    private TemporaryFile temporaryFile;
    /**
     * Handle for the current download request; each attempt in downloadFullFile replaces it with a
     * new one.
     */
    private RequestCancellationHandle cancelHandle;

    PhotoExportTask(FileExportManager registry,
                     long photoId,
                     boolean alreadyBlacklisted,
                     Uri photoUri) {
        this.registry = registry;
        this.photoId = photoId;
        this.alreadyBlacklisted = alreadyBlacklisted;
        this.photoUri = photoUri;
    }

    @Override
    protected void onPreExecute() {
        // Pair compares both members, so the same photo exported to two different Uris gets two
        // independent entries.
        Pair<Long, Uri> key = new Pair<Long, Uri>(photoId, photoUri);
        registry.runningExports.put(key, this);
        registry.finishedExports.remove(key);
        registry.cancelledExports.remove(key);
    }

    @Override
    protected ExportError doInBackground(Void... args) {
        return export();
    }

    protected ExportError export() {
        // Measured before anything is written, so a failed export deletes only a document that was
        // empty to begin with, never one that already held data.
        boolean isEmptyDocument = DocumentInfo.fromUri(registry.context, this.photoUri).length() == 0L;
        // Adopt or create a file for this photo.
        final ExportError error = resolveLocalFile();

        // Remove the target document if it was empty before a failed export
        if (error != null && isEmptyDocument) {
            deleteSourceFile();
        }
        return error;
    }

    private void deleteSourceFile() {
        // Resolved first so that, once the provider has deleted the document, any file still left
        // at that path can be removed directly and the outcome logged.
        final String sharePath = registry.resolveFilePath(registry.context, photoUri);
        try {
            DocumentsContract.deleteDocument(registry.context.getContentResolver(),  photoUri);
        } catch (java.io.FileNotFoundException e) {
            // Already gone: the file check below still runs.
        }
        if (sharePath != null) {
            File f = new File(sharePath);
            if (f.exists()) {
                // The event is submitted only when a file remained after deleteDocument, and it
                // records whether the direct delete worked.
                final boolean deleteSuccess = f.delete();
                new ExportDeleteDocumentFailureEvent()
                        .setFileDeleteSucceeded(deleteSuccess)
                        .submit(registry.collectionsManager.getAccount());
            }
        }
    }

    /**
     * Returns a error describing the export result, or null if the export
     * was successful.
     */
    private ExportError resolveLocalFile() {
        // First try to resolve the photo to a file in the camera roll
        final OptionalResult<File, ExportError> result = lookupCameraRollPath();
        if (result.isFailure() && result.getError() != ExportError.PHOTO_NOT_FOUND) {
            // Other failures at this stage are propagated and doInBackground exits immediately.
            return result.getError();
        }
        String localPath;
        // Null here means the lookup failed with PHOTO_NOT_FOUND, the only failure that falls
        // through to the download.
        final File f = result.getValueOrNull();
        if (f != null) {
            localPath = f.getPath();
        } else {
            // If that fails, try to download the full file
            final OptionalResult<TemporaryFile, ExportError> downloadResult =
                    retryDownload();
            if (downloadResult.isFailure()) {
                return downloadResult.getError();
            }
            localPath = null;
            try {
                TemporaryFile downloadedFile = downloadResult.getValue();
                localPath = downloadedFile.getFilePath();
                // Kept in a field so the download is not released (deleting its file) before the copy.
                temporaryFile = downloadedFile;
            } catch (AuthException e) {
                return ExportError.UNAUTHORIZED;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        // Copy to target document
        if (isCancelled()) {
            return ExportError.CANCELLED;
        }
        // Both branches above either set localPath or returned, so this holds on every path that
        // reaches the copy.
        Preconditions.checkNotNull(localPath);
        return copyToDocument(localPath);
    }

    // Lookup the filesystem path for the photo ID in the user's camera roll. Return a failure
    // status if it's not available.
    private OptionalResult<File, ExportError> lookupCameraRollPath() {
        if (isCancelled()) {
            return OptionalResult.failure(ExportError.CANCELLED);
        }
        String backingPath;
        try {
            backingPath = registry.collectionsManager.getCarouselClient().
                    getEventsCameraRollBackpointer(photoId);
        } catch (AuthException e) {
            return OptionalResult.failure(ExportError.UNAUTHORIZED);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // No backpointer means the photo has no known camera roll copy; this is treated like a
        // missing file, so the caller downloads instead.
        if (StringUtils.isEmpty(backingPath)) {
            return OptionalResult.failure(ExportError.PHOTO_NOT_FOUND);
        }

        final ThumbnailItem thumbnail = ThumbnailLoader.createOrNull(
                backingPath, registry.context,
                new CollectionsUploadDelegate(registry.collectionsManager.getAccount()));
        if (thumbnail == null) return OptionalResult.failure(ExportError.PHOTO_NOT_FOUND);

        return OptionalResult.success(thumbnail.getFile());
    }

    private OptionalResult<TemporaryFile, ExportError> retryDownload() {
        if (isCancelled()) {
            return OptionalResult.failure(ExportError.CANCELLED);
        }
        // For example, a NetworkException on the first attempt becomes CONNECTION and triggers a
        // second call; whatever that second call returns, success or any error, is final.
        OptionalResult<TemporaryFile, ExportError> result = downloadFullFile();
        if (result.isFailure() && result.getError() == ExportError.CONNECTION) {
            // Retry once.
            result = downloadFullFile();
        }
        return result;
    }

    private OptionalResult<TemporaryFile, ExportError> downloadFullFile() {
        if (isCancelled()) {
            return OptionalResult.failure(ExportError.CANCELLED);
        }

        try {
            // A fresh handle per attempt, so the retry does not reuse the first request's handle.
            cancelHandle = registry.collectionsManager.getCarouselClient().newRequestCancellationHandle();
            Preconditions.checkNotNull(cancelHandle);
            TemporaryFile localFile = registry.collectionsManager.getCarouselClient().cancellableGetFullFile(
                    cancelHandle, photoId, new TaskProgressListener(this));
            return OptionalResult.success(localFile);
        } catch (AuthException e) {
            return OptionalResult.failure(ExportError.UNAUTHORIZED);
        } catch (NetworkException | ServerException | CancelledException e) {
            // After cancel() has been called these failures report CANCELLED; the same failures
            // without a cancel count as CONNECTION, which makes them eligible for the retry.
            if (isCancelled()) {
                return OptionalResult.failure(ExportError.CANCELLED);
            } else {
                return OptionalResult.failure(ExportError.CONNECTION);
            }
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    private ExportError copyToDocument(String localPath) {
        String mediaStorePath = null;
        ExportError error = null;

        if (isCancelled()) {
            return ExportError.CANCELLED;
        }

        // Register the target path with the upload scheduler before
        // the photo is added to the media store.
        CameraUploadScheduler uploadScheduler =
                registry.collectionsManager.getCameraUploadScheduler();
        if (uploadScheduler != null) {
            mediaStorePath = registry.resolveFilePath(registry.context, this.photoUri);
            // A null resolved path skips both the pending key and, further down, the media scan.
            if (mediaStorePath != null) {
                uploadScheduler.addPendingKey(mediaStorePath);
            }
        } else if (!alreadyBlacklisted) {
            // Otherwise keep the exported copy out of camera uploads: the file it is copied from
            // holds the same bytes.
            blacklistLocalPhoto(localPath);
        }
        FileInputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new FileInputStream(localPath);
            fos = registry.context.getContentResolver().openOutputStream(photoUri);
            // An IOException from opening either stream or from the copy becomes ExportError.FILE;
            // both streams are closed quietly either way.
            StreamUtils.copyStream(fis, fos);
        } catch (IOException e) {
            error = ExportError.FILE;
        } finally {
            StreamUtils.closeQuietly(fis);
            StreamUtils.closeQuietly(fos);
        }
        // Only a successful copy is handed to the media scanner.
        if (error == null && mediaStorePath != null) {
            // The scanner client starts itself from its constructor, so no reference to it is
            // kept.
            new MediaScanClient(
                    registry, registry.context, mediaStorePath,
                    registry.collectionsManager.getCameraUploadScheduler(),
                    alreadyBlacklisted);
        }
        return error;
    }

    private void blacklistLocalPhoto(String localPath) {
        try {
            DbxCameraUploadsController cameraUpload =
                    registry.collectionsManager.getCarouselClient().getCameraUploadsController();
            // This runs only when there is no upload scheduler; a missing controller fails this
            // check, and other sync errors are rethrown unchecked.
            Preconditions.checkNotNull(cameraUpload);
            cameraUpload.blacklistLocalPhoto(
                    new FilePhotoStream(
                            new CollectionsUploadDelegate(registry.collectionsManager.getAccount()),
                            new File(localPath)),
                    DbxBlacklistSource.EXPORT);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    // Lets the download listener publish progress through this task.
    void postProgress(float value) {
        // publishProgress hands the value to onProgressUpdate on the UI thread, so the listener is
        // never called from the download thread.
        publishProgress(value);
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        updateProgress(values);
    }

    protected void updateProgress(Float... values) {
        // postProgress always publishes exactly one value, which this check relies on.
        Preconditions.checkTrue(values.length == 1);
        progress = values[0];
        if (listener != null) listener.onProgress(progress);
    }

    @Override
    protected void onPostExecute(ExportError error) {
        deliverResult(error);
    }

    protected void deliverResult(ExportError error) {
        // Cancelled tasks never reach here, because AsyncTask calls onCancelled instead of
        // onPostExecute after cancel; so a CANCELLED result from export() is not delivered.
        Preconditions.checkTrue(error == null || error != ExportError.CANCELLED);

        Pair<Long, Uri> key = new Pair<Long, Uri>(photoId, photoUri);
        registry.runningExports.remove(key);
        // finishedExports only receives errors: a success leaves no entry, and an error from a
        // task whose key is in cancelledExports is dropped.
        if (error != null && !registry.cancelledExports.contains(key)) {
            registry.finishedExports.put(key, error);
        }
        // Clearing the cancelled mark here and in onPreExecute keeps a later export of the same
        // photo and Uri from being treated as cancelled.
        registry.cancelledExports.remove(key);

        if (listener != null) {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onComplete();
            }
        }
    }

    @Override
    public void cancel() {
        Pair<Long, Uri> key = new Pair<Long, Uri>(photoId, photoUri);
        registry.runningExports.remove(key);
        registry.cancelledExports.add(key);
        // The listener is dropped before cancelling, so no progress or result callback reaches it
        // afterwards, and setListener then refuses a non-null listener.
        listener = null;
        // Passing true interrupts the background thread. onPostExecute is then skipped, so the key
        // stays in cancelledExports until a new export for it starts.
        super.cancel(true);
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public void setListener(ExportListener listener) {
        // Null is always accepted, so a caller can detach at any time; a non-null listener is
        // refused after cancel or once the task has finished.
        Preconditions.checkFalse(listener != null && isCancelled(),
                    "Cannot set listener on a cancelled request.");
        Preconditions.checkFalse(listener != null && getStatus() == Status.FINISHED,
                    "Cannot set listener on a completed request.");
        this.listener = listener;
    }
}
