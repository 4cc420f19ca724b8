/*
 * Abstract cursor over MediaStore rows, plus static helpers that resolve a stored local id string
 * to one ThumbnailItem. The helpers map the id's URI to a ThumbnailSource, open a single-id loader
 * through DefaultLoaderFactory, take the first valid row and close the loader. The id formats with
 * extra checks then drop an item that no longer matches and log a MediaStoreIdReuseEvent.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;

import com.dropbox.sync.android.FileUtils;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import dalnoria.db1150200.filter.Filter;
import app.sync.events.ContentProviderLookupFailedEvent;
import app.sync.events.MediaStoreIdReuseEvent;

import java.io.File;

public abstract class ThumbnailLoader {
    /**
     * A non-null version selects the mtime-checked format, otherwise the legacy size-or-hash
     * format; both re-check the loaded item.
     */
    public static ThumbnailItem create(String localId, Context context, CollectionsUploadDelegate logger) throws ThumbnailException {
        LocalIdBase base = LocalIdBase.parseBase(localId);
        DefaultLoaderFactory factory = new DefaultLoaderFactory();
        return base.getVersion() != null?loadWith(context, logger, LocalIdWithMtime.parseWithMtime(localId), factory):loadWith(context, logger, LocalIdSizeOrHash.parseLegacy(localId), factory);
    }

    /**
     * ThumbnailException, thrown when storage permission is missing, becomes null.
     */
    public static ThumbnailItem createOrNull(String localId, Context context, CollectionsUploadDelegate logger) {
        try {
            return create(localId, context, logger);
        } catch (ThumbnailException ex) {
            return null;
        }
    }

    /**
     * Parses only the base id and skips the match check, so a reused id returns whatever row now
     * holds it.
     */
    public static ThumbnailItem createStrict(String localId, Context context, CollectionsUploadDelegate logger) throws ThumbnailException {
        return loadWith(context, logger, LocalIdBase.parseBase(localId), new DefaultLoaderFactory());
    }

    /**
     * Both overloads discard an item whose details no longer match the id, which MediaStore may
     * now assign to a different file.
     */
    private static ThumbnailItem loadWith(Context context, CollectionsUploadDelegate logger, LocalIdWithMtime localId, LoaderFactory loaderFactory) throws ThumbnailException {
        ThumbnailItem item = loadWith(context, logger, (LocalIdBase)localId, loaderFactory);
        if(!localId.matches(item)) {
            logger.a((new MediaStoreIdReuseEvent()).setMediaStoreId(localId.getId()));
            item = null;
        }
    
        return item;
    }

    private static ThumbnailItem loadWith(Context context, CollectionsUploadDelegate logger, LocalIdSizeOrHash localId, LoaderFactory loaderFactory) throws ThumbnailException {
        ThumbnailItem item = loadWith(context, logger, (LocalIdBase)localId, loaderFactory);
        if(!localId.matches(item)) {
            logger.a((new MediaStoreIdReuseEvent()).setMediaStoreId(localId.getId()));
            item = null;
        }
    
        return item;
    }

    /**
     * When no loader or no valid row is found, returns null and logs a
     * ContentProviderLookupFailedEvent with whether the file still exists, its mime type and its
     * extension. The loader is closed on both paths.
     */
    private static ThumbnailItem loadWith(Context context, CollectionsUploadDelegate logger, LocalIdBase localId, LoaderFactory loaderFactory) throws ThumbnailException {
        ThumbnailItem thumb = null;
        ThumbnailSource source = ThumbnailSource.fromUri(localId.getUri());
        com.dropbox.sync.android.SyncAssert.assertTrue(source != null);
        ThumbnailLoader cursor = loaderFactory.createWithId(localId.getId(), context, source, logger);
        if(cursor != null && cursor.moveNext()) {
            thumb = cursor.getItem();
            cursor.close();
            com.dropbox.sync.android.SyncAssert.assertTrue(thumb != null);
        } else {
            if(cursor != null) {
                cursor.close();
            }
    
            logger.a((new ContentProviderLookupFailedEvent()).setFileStillExists(new File(localId.getFilePath()).exists()).setMimeType(localId.getMime()).setExtension(FileUtils.getFileExtension(localId.getFilePath())));
        }
    
        return thumb;
    }

    public abstract ThumbnailItem getItem();

    public abstract boolean forEachRow(Filter visitor);

    public abstract boolean moveNext();

    public abstract ThumbnailSource getSource();

    public abstract void close();
}
