/*
 * Immutable pair of a file extension and a MIME type for a photo upload.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxPhotoUploadMetadata {

    final String mExtension;
    final String mMime;

  public DbxPhotoUploadMetadata(final String extension, final String mime) {
    mExtension = extension;
    mMime = mime;
  }

    public String getExtension() {
        return mExtension;
    }

    public String getMime() {
        return mMime;
    }
}
