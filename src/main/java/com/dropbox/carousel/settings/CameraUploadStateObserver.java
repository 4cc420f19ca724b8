/*
 * Relays camera upload state changes to the settings fragment by posting its refresh runnable to
 * the fragment's handler, so the refresh runs on that handler's thread.
 */
package com.dropbox.carousel.settings;

import com.dropbox.sync.android.CameraUploadStateListener;

class CameraUploadStateObserver extends CameraUploadStateListener {

  final SettingsFragment fragment;

  CameraUploadStateObserver(SettingsFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void stateChanged() {
    fragment.handler.post(fragment.refreshRunnable);
  }
}
