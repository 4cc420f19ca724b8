package dalnoria.db1150200.cameraroll;

import android.content.Context;

import dalnoria.db1150200.callbacks.ValueProvider;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CollectionsUploadDelegate;

public class CameraRollSourceList extends ScannerRegistry {

    private PhotoScanner[] scanners;

    /**
     * Builds the list of photo scanners.
     *
     * @param context The application Context.
     * @param logger CoreLogger implementation.
     * @param sourceProvider ThumbnailSource list provider.
     * @param loaderFactory ThumbnailLoader factory.
     * @param filterProvider Filter provider
     * @param whitelist The folder whitelist.
     * @param includeForcedUploads If true, only the forced-uploads source is scanned.
     */
    public CameraRollSourceList(Context context, CoreLogger logger,
            CollectionsUploadDelegate ledger, SourceProvider sourceProvider, LoaderFactory loaderFactory,
            ValueProvider filterProvider, FolderWhitelist whitelist, boolean includeForcedUploads) {

        // Forced-upload mode scans one source only. Otherwise the camera roll comes first and the
        // whitelisted folders second, and the enumerator visits scanners in this array order.
        if (includeForcedUploads) {
            this.scanners = new PhotoScanner[] {
                new ForcedUploadsSource(context, logger, ledger, loaderFactory, sourceProvider)
            };
        } else {
            // The filter provider must yield a NonEmptyFileFilter; any other type fails here with
            // ClassCastException.
            this.scanners = new PhotoScanner[] {
                new CameraRollSource(context, logger, ledger, loaderFactory, sourceProvider,
                        (NonEmptyFileFilter) filterProvider.getProvider()),
                new FolderMediaSource(context, logger, ledger, loaderFactory, sourceProvider, whitelist),
            };
        }
    }

    @Override
    public PhotoScanner[] getScanners() {
        // The same array is returned on each call, not a copy.
        return this.scanners;
    }
}
