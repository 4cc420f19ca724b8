/*
 * Abstract contract for a camera uploader. It is initialized with a camera roll and takes
 * observers. It can be started, stopped, torn down, told to scan, and told to ignore a given local
 * photo.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxCameraUploader {
  public abstract void initialize(final DbxCameraRoll cameraRoll);

  public abstract void addObserver(final DbxCameraUploaderObserver observer) throws AuthException;

  public abstract void removeObserver(final DbxCameraUploaderObserver observer);

  public abstract void start() throws DbxException;

  public abstract void stop() throws DbxException;

  public abstract void teardown();

  public abstract void scan();

  public abstract void ignoreLocalPhoto(final String photoId);

}
