/*
 * When run, gives the activity a callback through runWhenResumed, and that callback shows the
 * photo load error once it runs.
 */
package com.dropbox.carousel.settings;

class AvatarCreationStarter implements Runnable{

  final AvatarCreationActivity activity;

  AvatarCreationStarter(AvatarCreationActivity activity){
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runWhenResumed(new AvatarCreationCallbackRunnable(this));
  }
}
