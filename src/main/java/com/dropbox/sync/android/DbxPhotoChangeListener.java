/*
 * Callback that receives the id of a photo that changed.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxPhotoChangeListener {
  public abstract void photoChanged(final String photoId);
}
