/*
 * A single callback that carries no data, so a receiver must ask for the new state, for example
 * through CamupStateManager.getCameraUploadState.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CameraUploadStateListener {
  public abstract void stateChanged();
}
