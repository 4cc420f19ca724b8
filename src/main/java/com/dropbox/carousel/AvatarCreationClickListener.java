/*
 * Opens the avatar creation screen on click, using the intent that
 * AvatarCreationActivity.maybeLock returns for the main activity.
 */
package com.dropbox.carousel;

import android.view.View;

import com.dropbox.carousel.settings.AvatarCreationActivity;

class AvatarCreationClickListener implements View.OnClickListener {
  final MainActivity activity;

  AvatarCreationClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(AvatarCreationActivity.maybeLock(activity));
  }
}
