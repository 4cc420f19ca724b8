/*
 * Decides whether a media row is a new file to upload. Its path must be in a camera folder or be a
 * screenshot, unless scan-everything is set. It must also be absent from the shared known-path set
 * and name an existing non-empty file.
 */
package com.dropbox.sync.android;

import java.io.File;
import java.util.concurrent.ConcurrentSkipListSet;

import dalnoria.db1150200.cameraroll.CameraPathUtils;
import dalnoria.db1150200.cameraroll.ThumbnailLoader;
import dalnoria.db1150200.filter.Filter;

@Deprecated
class NewFileFilter implements Filter {
    private final ConcurrentSkipListSet knownPaths;
    private final boolean scanAll;

    NewFileFilter(ConcurrentSkipListSet knownPaths, boolean needToScanEverything) {
        this.knownPaths = knownPaths;
        this.scanAll = needToScanEverything;
    }

    @Override
    public boolean accept(Object object) { return accept((ThumbnailLoader) object); }

    public boolean accept(ThumbnailLoader cursor) {
        String fullPath = cursor.getItem().getPath();
        SyncAssert.assertTrue(fullPath != null);
        boolean res =  (CameraPathUtils.isCameraFolder(fullPath)
                        || CameraPathUtils.isScreenshot(fullPath)
                        || scanAll)
                       && !knownPaths.contains(fullPath);
        // The file-system checks run only after the path tests pass, so a missing or zero-length
        // file is rejected.
        return res ? (new File(fullPath)).exists() && (new File(fullPath)).length() > 0L : res;
    }
}
