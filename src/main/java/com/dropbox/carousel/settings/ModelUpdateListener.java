/*
 * Turns model update notifications into a refresh posted on the fragment's handler, the same path
 * CameraUploadStateObserver uses.
 */
package com.dropbox.carousel.settings;

import com.dropbox.sync.android.ModelListener;

class ModelUpdateListener extends ModelListener {

  final SettingsFragment fragment;

   ModelUpdateListener(SettingsFragment fragment){
     this.fragment = fragment;
   }

  @Override
  public void onUpdate() {
    fragment.handler.post(fragment.refreshRunnable);
  }
}
