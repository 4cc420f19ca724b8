package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Callback invoked when setting a contact photo has finished.
 */
@JniGen
public interface DbxContactSetPhotoListener {

    /**
     * Called once setting the photo is done.
     *
     * @param successful  True if everything went ok, or false if there was an error.
     */
    public void done(boolean successful);
}
