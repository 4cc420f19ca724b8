/*
 * Opens the deprecation explanation on the main activity whenever the bound view is clicked.
 */
package com.dropbox.carousel;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainActionClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.openDeprecationExplanation();
  }
}
