/*
 * Builds MediaCursorLoader instances for LoaderFactory callers. Every public method goes through
 * createCursorLoader, which first checks storage permission and then runs the loader's first
 * MediaStore query. An id of -1 means the query is not restricted to a single row. Failures take
 * two routes: missing permission throws ThumbnailException, while a query that throws or yields no
 * cursor is logged and becomes a null result.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CollectionsUploadDelegate;

public class DefaultLoaderFactory implements LoaderFactory {
    private static final String TAG = DefaultLoaderFactory.class.getName();

    public DefaultLoaderFactory() {
    }

    @Override
    public ThumbnailLoader createDefault(Context context, ThumbnailSource source, CollectionsUploadDelegate logger) throws ThumbnailException {
        return this.createCursorLoader(-1L, context, source, logger, (String)null, (String[])null);
    }

    @Override
    public ThumbnailLoader create(Context context, ThumbnailSource source, CollectionsUploadDelegate logger, String selection, String[] selectionArgs) throws ThumbnailException {
        return this.createCursorLoader(-1L, context, source, logger, selection, selectionArgs);
    }

    /**
     * Deprecated variant that also turns the permission failure into null, so callers cannot tell
     * it apart from a failed query.
     */
    @Override
    @Deprecated
    public MediaCursorLoader createOrNull(Context context, ThumbnailSource source, CollectionsUploadDelegate logger) {
        try {
            return this.createCursorLoader(-1L, context, source, logger, (String)null, (String[])null);
        } catch (ThumbnailException ex) {
            return null;
        }
    }

    @Override
    public ThumbnailLoader createWithId(long id, Context context, ThumbnailSource source, CollectionsUploadDelegate logger) throws ThumbnailException {
        return this.createCursorLoader(id, context, source, logger, (String)null, (String[])null);
    }

    /**
     * Returns null rather than throwing when the loader's constructor throws or its query left
     * cursor null, so callers of every public method must null-check the result.
     */
    private MediaCursorLoader createCursorLoader(long id, Context context, ThumbnailSource source, CollectionsUploadDelegate logger, String selection, String[] selectionArgs) throws ThumbnailException {
        if(!StoragePermissions.hasStoragePermission(context)) {
            throw new ThumbnailException();
        } else {
            MediaCursorLoader cursor = null;
    
            try {
                cursor = new MediaCursorLoader(id, context.getContentResolver(), source, logger, selection, selectionArgs);
                if(cursor.cursor == null) {
                    cursor = null;
                }
            } catch (Exception ex) {
                CoreLogger.getInstance().logException(TAG, ex);
                cursor = null;
            }
    
            return cursor;
        }
    }
}
