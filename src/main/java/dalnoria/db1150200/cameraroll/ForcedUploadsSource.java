/*
 * A camera-roll source with its own scan name whose rows pass through a NonEmptyFileFilter built
 * with the account and a true flag. Everything else comes from the base source.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CollectionsUploadDelegate;

public class ForcedUploadsSource
        extends CameraRollSource {
    private static final String TAG = ForcedUploadsSource.class.getSimpleName();

    @Override
    public String getScanName() {
        return "FORCED_UPLOADS_SOURCE_TAG";
    }

    public ForcedUploadsSource(Context context,
                               CoreLogger logger,
                               CollectionsUploadDelegate account,
                               LoaderFactory thumbnailCache,
                               SourceProvider photoCache) {
        // The filter is fixed at construction; the base class receives it together with the shared
        // loader factory and source provider.
        super(context,
              logger,
              account,
              thumbnailCache,
              photoCache,
              new NonEmptyFileFilter(account,
                                     true));
    }
}
