package dalnoria.db1150200.cameraroll;

import android.content.Context;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CollectionsUploadDelegate;

/**
 * Instance wrapper for ScannedPhotoFactory.
 */
public class ScannedPhotoLoader {

    /**
     * Loads a {@link dalnoria.db1150200.cameraroll.ScannedPhotoImpl}.
     *
     * @param context The application context.
     * @param logger A {@link CoreLogger} to use.
     * @param localId The localId of the photo to load.
     * @return The {@link dalnoria.db1150200.cameraroll.ScannedPhotoImpl} or null.
     * @throws ThumbnailException when we encounter an issue loading the requested
     * localId.
     */
    public ScannedPhotoImpl load(Context context, CoreLogger logger,
                    CollectionsUploadDelegate ledger, String localId) throws ThumbnailException {
        // Delegates to the strict localId lookup: lookup errors surface as ThumbnailException, and
        // null means the item or its metadata was unavailable.
        return ScannedPhotoFactory.create(context, logger, ledger, localId);
    }
}
