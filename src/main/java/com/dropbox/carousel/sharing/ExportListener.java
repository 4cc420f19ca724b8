package com.dropbox.carousel.sharing;

/**
 * Hears the progress and the end of one running export (ExportHandle.setListener).
 */
public interface ExportListener {
    /** Fraction done, 0 to 1. */
    void onProgress(float progress);

    void onComplete();

    void onError(ExportError error);
}
