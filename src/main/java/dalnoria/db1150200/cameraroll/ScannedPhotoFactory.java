package dalnoria.db1150200.cameraroll;

import android.content.Context;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CollectionsUploadDelegate;

public final class ScannedPhotoFactory {

    /**
     * @param context The application context.
     * @param logger A {@link CoreLogger}
     * @param item {@link ThumbnailItem}
     * @return A {@link ScannedPhotoImpl} or null
     */
    public static ScannedPhotoImpl create(Context context, CoreLogger logger, CollectionsUploadDelegate ledger, ThumbnailItem item) {
        ScannedPhotoImpl photo = new ScannedPhotoImpl(context, logger, ledger, item);
        // A photo whose metadata could not be built is discarded, so callers never get a photo
        // with null metadata.
        return photo.getMetadata() != null ? photo : null;
    }

    /**
     * @param context The application context.
     * @param logger A {@link CoreLogger}
     * @param localId A localId
     * @return A {@link ScannedPhotoImpl} or null
     */
    public static ScannedPhotoImpl create(Context context, CoreLogger logger, CollectionsUploadDelegate ledger, String localId) throws ThumbnailException {
        // strict lookup: errors are thrown as ThumbnailException
        ThumbnailItem item = ThumbnailLoader.createStrict(localId, context, ledger);
        // A null item yields null; lookup errors propagate as ThumbnailException.
        return item == null ? null : create(context, logger, ledger, item);
    }
}
