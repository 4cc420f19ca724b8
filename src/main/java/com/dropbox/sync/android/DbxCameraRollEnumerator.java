package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Made by DbxCameraRoll.createEnumerator, whose cursor argument can take a value from getCursor.
 */
@JniGen
public abstract class DbxCameraRollEnumerator {
    /// Gets the next photo from the camera roll.
    public abstract DbxScannedPhoto getNext();

    /// Returns a cursor value suitable for resuming enumeration.
    public abstract String getCursor();

    /// Whether or not the enumeration encountered scan errors.
    public abstract boolean getHasScanErrors();
}
