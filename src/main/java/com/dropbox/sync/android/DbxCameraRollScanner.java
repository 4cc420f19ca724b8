package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Scanner attached to a {@link DbxCameraRoll}.
 */
@JniGen
public abstract class DbxCameraRollScanner {
    /**
     * Sets the scanner up for the given camera roll.
     */
    public abstract void initialize(DbxCameraRoll cameraRoll);

    /**
     * Releases the scanner.
     */
    public abstract void teardown();
}
