/*
 * Deferred task that, when run, tells the owning starter's avatar creation activity to show its
 * photo load error.
 */
package com.dropbox.carousel.settings;

class AvatarCreationCallbackRunnable implements Runnable{

  final AvatarCreationStarter owner;

  AvatarCreationCallbackRunnable(AvatarCreationStarter owner){
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.showPhotoLoadError();
  }
}
