package com.dropbox.carousel.sharing;

import java.util.ArrayList;

/**
 * Receives, on the caller's handler, the content Uris of the photos ShareUtils.startExportTask
 * could export (fewer than asked when some failed).
 */
public interface ExportCallback {
    void onExportComplete(ArrayList uris, String annotation);
}
