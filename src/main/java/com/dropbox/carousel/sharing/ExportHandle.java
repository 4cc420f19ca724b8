package com.dropbox.carousel.sharing;

/**
 * A running export, as FileExportManager hands it out.
 */
public interface ExportHandle {
    void cancel();

    /** Fraction done, 0 to 1. */
    float getProgress();

    void setListener(ExportListener listener);
}
