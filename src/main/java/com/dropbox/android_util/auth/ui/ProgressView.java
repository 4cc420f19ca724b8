/*
 * Implemented by SignInFragment as starting and stopping its button spinner.
 */
package com.dropbox.android_util.auth.ui;

public interface ProgressView {
  void showProgress();
  void hideProgress();
}
