/*
 * Contract for creating ThumbnailLoader cursors over one ThumbnailSource. A cursor is either
 * restricted to a single MediaStore id, filtered by an extra selection with its arguments, or
 * unrestricted, and DefaultLoaderFactory implements it. The deprecated createOrNull reports
 * failure as null instead of ThumbnailException.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;

import com.dropbox.sync.android.CollectionsUploadDelegate;

public interface LoaderFactory {
    ThumbnailLoader createWithId(long id, Context context, ThumbnailSource source, CollectionsUploadDelegate logger) throws ThumbnailException;

    ThumbnailLoader create(Context context, ThumbnailSource source, CollectionsUploadDelegate logger, String selection, String[] selectionArgs) throws ThumbnailException;

    @Deprecated
    MediaCursorLoader createOrNull(Context context, ThumbnailSource source, CollectionsUploadDelegate logger);

    ThumbnailLoader createDefault(Context context, ThumbnailSource source, CollectionsUploadDelegate logger) throws ThumbnailException;
}
