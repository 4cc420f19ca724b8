package com.dropbox.carousel.sharing;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import com.dropbox.sync.android.DbxCollectionsManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The session's photo exports (PhotoExportTask2): those running, those finished with an error and
 * those cancelled, each keyed by (photo id, target document Uri).
 */
public class FileExportManager {
    final Context context;
    final DbxCollectionsManager collectionsManager;

    final Map<Pair<Long, Uri>, Object> runningExports = new HashMap<Pair<Long, Uri>, Object>();
    final Map<Pair<Long, Uri>, Object> finishedExports = new HashMap<Pair<Long, Uri>, Object>();
    final Set<Pair<Long, Uri>> cancelledExports = new HashSet<Pair<Long, Uri>>();

    public FileExportManager(Context context, DbxCollectionsManager collectionsManager) {
        this.context = context.getApplicationContext();
        this.collectionsManager = collectionsManager;
    }

    /**
     * The file path behind a document Uri, from its media store data column, or null when the
     * provider gives none.
     */
    String resolveFilePath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }
}
