/*
 * Abstract camera-upload state source: listeners are registered and unregistered, and the current
 * state is read on demand.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CamupStateManager {

  public abstract void registerStateListener(CameraUploadStateListener listener) throws DbxException;
  public abstract void unregisterStateListener(CameraUploadStateListener listener) throws DbxException;
  public abstract DbxCameraUploadState getCameraUploadState() throws DbxException;
}
