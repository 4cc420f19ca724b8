/*
 * Judges a loader only by the file at its item's path; the one-argument constructor leaves the
 * camera-path restriction on.
 */
package dalnoria.db1150200.cameraroll;

import dalnoria.db1150200.filter.Filter;

import com.dropbox.sync.android.SyncAssert;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import java.io.File;

/**
 * ThumbnailLoader filter that accepts existing, non-zero length files on a
 * camera path (or on any path when allowed).
 */
public class NonEmptyFileFilter implements Filter<ThumbnailLoader> {

    private final CollectionsUploadDelegate ledger;
    private final boolean allowAnyPath;

    public NonEmptyFileFilter(CollectionsUploadDelegate ledger) {
        this(ledger, false);
    }

    /**
     * allowAnyPath true skips the screenshot-or-camera check, leaving only the existence and
     * length test.
     */
    public NonEmptyFileFilter(CollectionsUploadDelegate ledger, boolean allowAnyPath) {
        this.ledger = ledger;
        this.allowAnyPath = allowAnyPath;
    }

    @Override
    public boolean accept(ThumbnailLoader loader) {
        boolean isValid = false;
        String path = loader.getItem().getPath();
        // A null path fails this assertion before any check runs.
        SyncAssert.assertTrue(path != null);
        // The path check runs before any file-system access; a zero-byte file on a camera path
        // still fails at the length test.
        if (allowAnyPath || CameraPathUtils.isScreenshotOrCamera(path)) {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                isValid = true;
            }
        }
        return isValid;
    }
}
