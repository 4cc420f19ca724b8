/*
 * Background scan that finds media folders not yet known to the whitelist and records, for each
 * provider, the highest media id seen. It works on copies of the manager's maps taken when the
 * task is built and queries each provider on the AsyncTask worker thread. For each new folder it
 * posts a RemoveFolderTask to the main looper. The first scan, with no stored ids, only records
 * the current maxima, so media present at that time is not reported. onPostExecute runs on the
 * main thread and replaces and persists the manager's last-id map.
 */
package dalnoria.db1150200.cameraroll;

import android.database.Cursor;
import android.os.AsyncTask;

import com.dropbox.sync.android.SyncAssert;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class MediaFolderScanTask extends AsyncTask<Void, Void, Map> {
    private final Map knownIds;
    private final Map knownParents;
    private final SavedValue store;
    final FolderWhitelistManagerImpl manager;

    protected Map scanFolders(Void... params) {
        // A provider is added only after it has been queried. A provider whose cursor is null is
        // left out, and next time it gets the "1" selection that reads every row.
        Map maxIds = new HashMap();
        // Without storage permission the result is empty and replaces all stored ids, so the next
        // scan is treated as a first scan.
        if (!StoragePermissions.hasStoragePermission(manager.context)) {
            manager.logger.traceMessage(FolderWhitelistManagerImpl.TAG,
                                        "User doesn't have proper storage permission. Aborting new media folder scan.");
        } else {
            ThumbnailSource sources[] = ThumbnailSource.getAll();
            if (knownIds.size() == 0) {
                manager.logger.traceMessage(FolderWhitelistManagerImpl.TAG,
                                            "First scan...");
                ThumbnailSource firstSources[] = sources;
                int i = firstSources.length;
                for (int k = 0; k < i; k++) {
                    ThumbnailSource source = firstSources[k];
                    long maxId = getMaxId(source);
                    maxIds.put(source.getMediaUri().toString(),
                               maxId);
                }
            } else {
                // In the GROUP BY, columns 2 and 3 refer to bucket_id and bucket_display_name,
                // giving one row per bucket.
                String columns[] = new String[]{
                    "_id",
                    "bucket_id",
                    "bucket_display_name",
                    "_data"
                };
                ThumbnailSource scanSources[] = sources;
                int j = scanSources.length;
                for (int l = 0; l < j; l++) {
                    ThumbnailSource source = scanSources[l];
                    String key = source.getMediaUri()
                            .toString();
                    // For example, a last id of 42 gives the selection "_id>42) GROUP BY 2,(3".
                    // With no stored id, the selection "1" reads every row.
                    Long lastId = (Long) knownIds.get(key);
                    // The parentheses close the selection early so the query groups rows by bucket id and name.
                    String whereClause = (lastId == null ?
                                          "1" :
                                          (new StringBuilder()).append("_id>")
                                                  .append(lastId)
                                                  .toString()) + ") GROUP BY 2,(3";
                    Cursor cursor = manager.context.getContentResolver()
                            .query(source.getMediaUri(),
                                   columns,
                                   whereClause,
                                   null,
                                   null);
                    if (cursor != null) {
                        int bucketIdIndex = cursor.getColumnIndex("bucket_id");
                        int bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
                        int bucketPathIndex = cursor.getColumnIndex("_data");
                        try {
                            if (cursor.moveToFirst()) {
                                do {
                                    String bucketId = cursor.getString(bucketIdIndex);
                                    String bucketName = cursor.getString(bucketNameIndex);
                                    String bucketPath = cursor.getString(bucketPathIndex);
                                    // The row's _data path is one file in the bucket, and its
                                    // parent directory is taken as the folder.
                                    File file = new File(bucketPath);
                                    File bucketFile = file.getParentFile();
                                    // Screenshot and camera paths are skipped. Folders already in
                                    // the whitelist map, whatever their flag, are not reported
                                    // again.
                                    if (!CameraPathUtils.isScreenshotOrCamera(bucketPath) && !knownParents.containsKey(bucketFile.getAbsolutePath())) {
                                        manager.logger.traceMessage(FolderWhitelistManagerImpl.TAG,
                                                                    String.format("New media folder: %s(%s) at %s",
                                                                                  new Object[]{
                                                                                      bucketName,
                                                                                      bucketId,
                                                                                      bucketFile.getAbsolutePath()
                                                                                  }));
                                        // The change is posted rather than applied here, because
                                        // whitelist state may only change on the main looper
                                        // thread.
                                        manager.handler.postTask(new RemoveFolderTask(this,
                                                                                      bucketFile),
                                                                 "removeNewlyDiscoveredMediaFolder");
                                    }
                                } while (cursor.moveToNext());
                            }
                        } finally {
                            cursor.close();
                        }
                        // The provider's current maximum id becomes the lower bound for its next
                        // query.
                        long maxId = getMaxId(source);
                        maxIds.put(key,
                                   Long.valueOf(maxId));
                    }
                }

            }
        }
        return maxIds;
    }

    protected void onScanComplete(Map result) {
        // Runs on the main thread. Assigning the map whole drops any provider missing from this
        // result.
        manager.lastIds = result;
        store.setValue(manager.toJson());
    }

    private long getMaxId(ThumbnailSource source) {
        // Reads a single MAX(_id) row. A null cursor or no row gives 0, and more than one row
        // fails the assertion.
        String columns[] = new String[]{
            "MAX(_id)"
        };
        Cursor cursor = manager.context.getContentResolver()
                .query(source.getMediaUri(),
                       columns,
                       null,
                       null,
                       null);
        long maxId;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    maxId = cursor.getLong(0);
                    SyncAssert.assertTrue(!cursor.moveToNext());
                } else {
                    maxId = 0L;
                }
            } finally {
                cursor.close();
            }
        } else {
            maxId = 0L;
        }
        return maxId;
    }

    @Override
    protected Map doInBackground(Void... params) {
        return scanFolders(params);
    }

    @Override
    protected void onPostExecute(Map result) {
        onScanComplete(result);
    }

    MediaFolderScanTask(FolderWhitelistManagerImpl manager,
                        Map knownIds,
                        Map knownParents,
                        SavedValue store) {
        this.manager = manager;
        // These copies keep the scan's view fixed while the main thread edits the originals.
        this.knownIds = new HashMap(knownIds);
        this.knownParents = new HashMap(knownParents);
        this.store = store;
    }
}
