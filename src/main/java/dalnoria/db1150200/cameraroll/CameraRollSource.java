/*
 * Photo scanner that goes through the provider's thumbnail sources by index, opening one default
 * loader per source. A loader is kept when its forEachRow pass with the non-empty file filter
 * returns true.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CollectionsUploadDelegate;

public class CameraRollSource extends PhotoScanner {

    private static final String TAG = CameraRollSource.class.getSimpleName();

    private final LoaderFactory loaderFactory;
    private final NonEmptyFileFilter fileFilter;
    /**
     * Number of providers, read once at construction; getCount always reports this fixed value.
     */
    private final int count;

    public CameraRollSource(Context context, CoreLogger logger, CollectionsUploadDelegate ledger, LoaderFactory loaderFactory,
            SourceProvider sourceProvider, NonEmptyFileFilter fileFilter) {
        super(context, logger, ledger, sourceProvider);
        this.loaderFactory = loaderFactory;
        this.fileFilter = fileFilter;
        this.count = getProviders().length;
    }

    @Override
    public String getScanName() {
        return "CAMERA_ROLL_SOURCE_TAG";
    }

    @Override
    protected String getPathFor(ThumbnailSource source) {
        return source.toString();
    }

    @Override
    protected boolean isDesired(ThumbnailLoader loader) {
        return loader.forEachRow(fileFilter);
    }

    @Override
    protected ThumbnailLoader loadCursor(int index) throws ThumbnailException {
        // An index equal to the provider count means every source has been visited, so null is
        // returned instead of a loader; e.g. with two providers, indices 0 and 1 give loaders and
        // index 2 gives null.
        return (index == this.getProviders().length) ? null :
                loaderFactory.createDefault(this.getContext(), this.getProviders()[index], this.getReporter());
    }

    @Override
    protected int getCount() {
        return this.count;
    }
}
