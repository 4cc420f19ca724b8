package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

// @brief Receives photos found by the scanner.
@JniGen
public abstract class DbxScannedPhotoDelegate {

    // @brief Callback invoked for each scanned photo.
    abstract public void onPhoto(DbxScannedPhoto scannedPhoto);

}
