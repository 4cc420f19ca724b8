/*
 * Callbacks an uploader observer implements: scan start, scan end with a result code and cause,
 * and a photo being queued, deleted, or beginning and ending upload.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class DbxCameraUploaderObserver {
  public abstract void onScanBegin();

  public abstract void onScanEnd(final int code, final String cause);

  public abstract void onPhotoQueued(final DbxQueuedPhoto queuedPhoto);

  public abstract void onPhotoDeleted(final String photoId, final boolean canIgnore);

  public abstract void onPhotoUploadBegin(final DbxQueuedPhoto queuedPhoto);

  public abstract void onPhotoUploadEnd(final DbxQueuedPhoto queuedPhoto);
}
