/*
 * On every global layout of the root view, posts a scroll to the strength label so that it runs
 * after the layout pass, with current sizes.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

class RootLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
  final CreateAccountFragment fragment;
  final View rootView;

  RootLayoutListener(CreateAccountFragment param, View view) {
    fragment = param;
    rootView = view;
  }

  public final void onGlobalLayout() {
    rootView.post(new ScrollToStrengthRunnable(this));
  }
}
