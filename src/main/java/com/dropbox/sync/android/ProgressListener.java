package com.dropbox.sync.android;

/**
 * <p>
 * Define the progress listener interface for "stream" copying in StreamUtils.
 * </p>
 *
 */
public interface ProgressListener {
    /**
     * <p>
     * Report ongoing progress when copying streams in StreamUtils.
     * </p>
     *
     * @param bytes How many bytes have been copied so far.
     *
     */
    public void onProgress(long bytes);

}
