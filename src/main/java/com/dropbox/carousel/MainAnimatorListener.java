/*
 * When an animation finishes, removes the main activity's tour overlay from its parent and clears
 * the activity's field.
 */
package com.dropbox.carousel;

import android.animation.Animator;
import android.view.View;

import dalnoria.db1150200.animation.AnimatorAdapter;
import app.util.ViewUtils;

class MainAnimatorListener extends AnimatorAdapter {
  final MainActivity activity;

  MainAnimatorListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinished(Animator animator) {
    ViewUtils.removeFromParent((View) activity.tourOverlay);
    // Nulling the field drops the activity's reference to the removed view.
    activity.tourOverlay = null;
  }
}
