/*
 * Deferred step of RootLayoutListener that scrolls the strength label into view when the password
 * field has focus.
 */
package com.dropbox.android_util.auth.ui;

class ScrollToStrengthRunnable implements Runnable {
  final RootLayoutListener layoutListener;

  ScrollToStrengthRunnable(RootLayoutListener listener) {
    layoutListener = listener;
  }

  public final void run() {
    layoutListener.fragment.scrollToStrengthLabel();
  }
}
