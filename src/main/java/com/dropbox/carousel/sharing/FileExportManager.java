package com.dropbox.carousel.sharing;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import app.util.OptionalResult;

import com.dropbox.sync.android.DbxCollectionsManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the account's exports of photos into documents (ACTION_CREATE_DOCUMENT): the running
 * ones, the failed ones until their dialog removes them, and the cancelled ones. Each export is
 * keyed by (photo luid, destination Uri).
 */
public class FileExportManager {
    final Context context;
    final DbxCollectionsManager collectionsManager;

    final Map<Pair<Long, Uri>, PhotoExportTask> runningExports =
            new HashMap<Pair<Long, Uri>, PhotoExportTask>();
    final Map<Pair<Long, Uri>, ExportError> finishedExports =
            new HashMap<Pair<Long, Uri>, ExportError>();
    final Set<Pair<Long, Uri>> cancelledExports = new HashSet<Pair<Long, Uri>>();

    public FileExportManager(Context context, DbxCollectionsManager collectionsManager) {
        this.context = context.getApplicationContext();
        this.collectionsManager = collectionsManager;
    }

    /**
     * Starts exporting the photo into the document. A local-only photo is not uploaded, so its
     * exported copy needs no keeping out of camera uploads.
     */
    public ExportHandle shareExport(long luid, boolean isLocalOnly, Uri destination) {
        PhotoExportTask task = new PhotoExportTask(this, luid, isLocalOnly, destination);
        task.execute();
        return task;
    }

    /**
     * The running export, or the error it ended with; null when there is neither (it succeeded,
     * was cancelled or never started).
     */
    public OptionalResult<ExportHandle, ExportError> getExport(long luid, Uri destination) {
        Pair<Long, Uri> key = new Pair<Long, Uri>(luid, destination);
        PhotoExportTask running = runningExports.get(key);
        if (running != null) {
            return OptionalResult.<ExportHandle, ExportError>success(running);
        }
        ExportError error = finishedExports.get(key);
        if (error != null) {
            return OptionalResult.failure(error);
        }
        return null;
    }

    /** Forgets the export; a running one goes on but is no longer handed out. */
    public void removeExport(long luid, Uri destination) {
        Pair<Long, Uri> key = new Pair<Long, Uri>(luid, destination);
        if (runningExports.remove(key) != null) {
            cancelledExports.add(key);
        }
        finishedExports.remove(key);
    }

    /** The file path behind a document Uri, or null when the provider names none. */
    String resolveFilePath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            // The provider has no such column or refuses: there is no path.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
