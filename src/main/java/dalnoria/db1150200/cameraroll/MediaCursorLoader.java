/*
 * Pages through one MediaStore image or video table in descending _id order and builds
 * ThumbnailItem objects from its rows. The constructor runs the first query. moveNext relies on
 * moveToNextRow, which re-queries for smaller ids whenever a page of exactly 100 rows runs out,
 * and it skips rows whose path is invalid or missing on disk. getItem reads the current row and
 * reports when the file's mtime disagrees with MediaStore's. Callers must call close when done.
 */
package dalnoria.db1150200.cameraroll;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import dalnoria.db1150200.filter.Filter;
import app.sync.events.MtimeDisagreementEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaCursorLoader extends ThumbnailLoader {
    private static final String TAG = MediaCursorLoader.class.getName();
    /**
     * Cursor positions taken from MediaColumn ordinals in the static block; they match the
     * projection only while every earlier MediaColumn yields a non-null column name in runQuery.
     */
    public static final int ID_INDEX;
    public static final int DATA_INDEX;
    public static final int SIZE_INDEX;
    public static final int DATE_TAKEN_INDEX;
    public static final int DATE_MODIFIED_INDEX;
    public static final int MIME_TYPE_INDEX;
    public static final int LATITUDE_INDEX;
    public static final int LONGITUDE_INDEX;
    public static final int WIDTH_INDEX;
    public static final int HEIGHT_INDEX;
    public static final int ORIENTATION_INDEX;
    /**
     * Current page; package-visible so DefaultLoaderFactory can reject a loader whose first query
     * left it null.
     */
    Cursor cursor;
    private final CollectionsUploadDelegate logger;
    private final ContentResolver resolver;
    private final ThumbnailSource source;
    private String selection;
    private String[] selectionArgs;
    /**
     * -1 lists every image and video row; any other value restricts each query to that one _id.
     */
    private final long requestedId;
    /**
     * Set by runQuery to true only when the last page held exactly 100 rows; moveToNextRow fetches
     * another page only while it is true.
     */
    private boolean firstPage = true;
    /**
     * _id of the last row of the previous full page, -1 until one is recorded; later queries ask
     * for _id below it.
     */
    private long lastId = -1L;

    @TargetApi(16)
    static String getWidthColumn() {
        return Build.VERSION.SDK_INT >= 16?"width":"width";
    }

    @TargetApi(16)
    static String getHeightColumn() {
        return Build.VERSION.SDK_INT >= 16?"height":"height";
    }

    @TargetApi(16)
    static String getWidthColumnAlt() {
        return Build.VERSION.SDK_INT >= 16?"width":"width";
    }

    @TargetApi(16)
    static String getHeightColumnAlt() {
        return Build.VERSION.SDK_INT >= 16?"height":"height";
    }

    MediaCursorLoader(long requestedId, ContentResolver resolver, ThumbnailSource source, CollectionsUploadDelegate logger, String selection, String[] selectionArgs) {
        com.dropbox.sync.android.SyncAssert.assertTrue(resolver != null);
        com.dropbox.sync.android.SyncAssert.assertTrue(source != null);
        this.logger = logger;
        this.resolver = resolver;
        this.source = source;
        this.requestedId = requestedId;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.runQuery();
    }

    @Override
    public ThumbnailSource getSource() {
        return this.source;
    }

    /**
     * Besides ThumbnailItem.isValid, this also requires the file at the row's path to exist, so
     * rows for deleted files are skipped.
     */
    private boolean isValidRow() {
        long id = this.getLong(ID_INDEX).longValue();
        String path = this.getString(DATA_INDEX);
        String mimeType = this.getString(MIME_TYPE_INDEX);
        return ThumbnailItem.isValid(this.source, id, path, mimeType) && (new File(path)).exists();
    }

    // Advances the cursor, fetching the next page of rows when the current one is exhausted
    private boolean moveToNextRow() {
        boolean move = false;
        if(this.cursor != null && this.cursor.moveToNext()) {
            move = true;
        } else if(this.firstPage && this.cursor.moveToLast()) {
            this.lastId = this.getLong(0).longValue();
            this.runQuery();
            if(this.cursor != null) {
                move = this.cursor.moveToNext();
            }
        }
    
        return move;
    }

    /**
     * Skips invalid rows until a valid one is current; returns false once no row is left.
     */
    @Override
    public boolean moveNext() {
        do {
            if(!this.moveToNextRow()) {
                return false;
            }
        } while(!this.isValidRow());
    
        return true;
    }

    /**
     * Stops at the first valid row the callback accepts and returns true with the cursor still on
     * it; returns false when rows run out first.
     */
    @Override
    public boolean forEachRow(Filter callback) {
        do {
            if(!this.moveNext()) {
                return false;
            }
        } while(!callback.accept(this));
    
        return true;
    }

    public Integer getInt(int index) {
        return this.cursor.isNull(index)?null:Integer.valueOf(this.cursor.getInt(index));
    }

    public Long getLong(int index) {
        return this.cursor.isNull(index)?null:Long.valueOf(this.cursor.getLong(index));
    }

    public Double getDouble(int index) {
        return this.cursor.isNull(index)?null:Double.valueOf(this.cursor.getDouble(index));
    }

    public Uri getUri() {
        return this.source.getMediaUri();
    }

    public boolean isVideo() {
        return this.source.isVideo();
    }

    public String getString(int index) {
        return this.cursor.getString(index);
    }

    @Override
    public ThumbnailItem getItem() {
        Integer orientation;
        // -1 marks orientation as unknown. For images, a NULL value also becomes -1, so
        // ThumbnailItem's constructor falls back to the file's EXIF rotation.
        if(this.isVideo()) {
            orientation = Integer.valueOf(-1);
        } else {
            orientation = this.getInt(ORIENTATION_INDEX);
            if(orientation == null) {
                orientation = Integer.valueOf(-1);
            }
        }
    
        String path = this.getString(DATA_INDEX);
        com.dropbox.sync.android.SyncAssert.assertTrue(path != null);
        // mtime is treated as milliseconds, since it is divided by 1000 below to compare with
        // MediaStore's seconds. When it is null, no comparison happens.
        Long mtime = TimeUtils.getLastModified(new File(path), this.logger);
        if(mtime != null) {
            Long mediaStoreModificationSecs = this.getLong(DATE_MODIFIED_INDEX);
            Long modificationSecs = mtime.longValue() / 1000L;
            // For example, an mtime of 12345678 ms gives 12345 s. A MediaStore value of 12340, or
            // NULL, sends one MtimeDisagreementEvent to logger.a, carrying both values and the
            // seconds elapsed since the file mtime.
            if(mediaStoreModificationSecs == null || !mediaStoreModificationSecs.equals(modificationSecs)) {
                Long currentSecs = System.currentTimeMillis() / 1000L;
                Long timeSinceMod = currentSecs - modificationSecs;
                this.logger.a((new MtimeDisagreementEvent()).setPath(path).setMediaStoreMtimeIsNull(mediaStoreModificationSecs == null).setMediaStoreMtime(mediaStoreModificationSecs == null?-1.0D:(double)mediaStoreModificationSecs.longValue()).setFileSystemMtime(modificationSecs.longValue()).setTimeSinceFileSystemMtime(timeSinceMod.longValue()));
            }
        }
    
        return new ThumbnailItem(this.logger, this.source, this.getLong(ID_INDEX).longValue(), path, this.getLong(DATE_TAKEN_INDEX), mtime, this.getString(MIME_TYPE_INDEX), this.getDouble(LATITUDE_INDEX), this.getDouble(LONGITUDE_INDEX), this.getInt(WIDTH_INDEX), this.getInt(HEIGHT_INDEX), this.getLong(SIZE_INDEX), orientation.intValue());
    }

    @Override
    public void close() {
        if(this.cursor != null) {
            this.cursor.close();
        }
    
    }

    // Queries one page of at most 100 media rows, newest first
    private void runQuery() {
        Uri uri = this.source.getMediaUri().buildUpon().appendQueryParameter("limit", String.valueOf(100)).build();
        List cols = new ArrayList();
        MediaColumn[] columns = MediaColumn.values();
        int count = columns.length;
    
        for(int i = 0; i < count; ++i) {
            MediaColumn type = columns[i];
            String col = type.columnName(this.source.isVideo());
            if(col != null) {
                cols.add(col);
            }
        }
    
        List vals = new ArrayList();
        String where;
        // With requestedId -1 and either no lastId yet or a short last page, only the two mime
        // patterns filter rows. Otherwise a third argument binds _id to requestedId (=) or to
        // lastId (<).
        if(this.requestedId == -1L && (!this.firstPage || this.lastId < 0L)) {
            where = "mime_type LIKE ? OR mime_type LIKE ?";
            vals.add("image/%");
            vals.add("video/%");
        } else {
            String lastSelection = this.requestedId != -1L?" = ?":" < ?";
            long lastSelectionId = this.requestedId != -1L?this.requestedId:this.lastId;
            where = "(mime_type LIKE ? OR mime_type LIKE ?) AND _id" + lastSelection;
            vals.add("image/%");
            vals.add("video/%");
            vals.add(String.valueOf(lastSelectionId));
        }
    
        // The caller's selection is ANDed on and its arguments go after the built ones, so its ?
        // placeholders must come in that order.
        if(this.selection != null) {
            where = String.format("(%s) AND (%s)", new Object[]{where, this.selection});
        }
    
        if(this.selectionArgs != null) {
            Collections.addAll(vals, this.selectionArgs);
        }
    
        String orderBy = "_id DESC";
        if(this.cursor != null) {
            this.cursor.close();
        }
    
        try {
            this.cursor = this.resolver.query(uri, (String[])cols.toArray(new String[cols.size()]), where, (String[])vals.toArray(new String[vals.size()]), orderBy);
        } catch (Exception ex) {
            // A failed query is logged and leaves cursor null. That ends iteration, and on the
            // first query it makes DefaultLoaderFactory return null.
            CoreLogger.getInstance().logException(TAG, ex);
            CoreLogger.getInstance().logError(TAG, "uri: " + this.source.getMediaUri());
            this.cursor = null;
        }
    
        // A short or failed page ends paging, while an exactly full page lets moveToNextRow fetch
        // another. So a final page of exactly 100 rows costs one extra query that returns no rows.
        this.firstPage = this.cursor != null && this.cursor.getCount() == 100;
    }

    static {
        ID_INDEX = MediaColumn.ID.ordinal();
        DATA_INDEX = MediaColumn.DATA.ordinal();
        SIZE_INDEX = MediaColumn.SIZE.ordinal();
        DATE_TAKEN_INDEX = MediaColumn.DATE_TAKEN_MS_UTC.ordinal();
        DATE_MODIFIED_INDEX = MediaColumn.DATE_MODIFIED_SEC_UTC.ordinal();
        MIME_TYPE_INDEX = MediaColumn.MIME_TYPE.ordinal();
        LATITUDE_INDEX = MediaColumn.LATITUDE.ordinal();
        LONGITUDE_INDEX = MediaColumn.LONGITUDE.ordinal();
        WIDTH_INDEX = MediaColumn.WIDTH.ordinal();
        HEIGHT_INDEX = MediaColumn.HEIGHT.ordinal();
        ORIENTATION_INDEX = MediaColumn.ORIENTATION.ordinal();
    }
}
