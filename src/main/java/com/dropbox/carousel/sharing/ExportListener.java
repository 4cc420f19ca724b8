package com.dropbox.carousel.sharing;

import android.net.Uri;

/**
 * Hears the progress and the end of one export, named by its photo luid and destination document.
 */
public interface ExportListener {
    void exportProgress(long luid, Uri destination, float progress);

    void exportComplete(long luid, Uri destination);

    void exportError(long luid, Uri destination, ExportError error);
}
