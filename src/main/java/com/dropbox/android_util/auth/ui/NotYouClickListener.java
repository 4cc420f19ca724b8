/*
 * Sends clicks on the not-you button to the host's sign-in, ignoring clicks after the fragment
 * detaches.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

final class NotYouClickListener implements View.OnClickListener {
  final UnpairedDfbFragment fragment;

  NotYouClickListener(UnpairedDfbFragment param) {
    fragment = param;
  }

  public final void onClick(View view) {
    if (fragment.activity != null) {
      fragment.activity.showSignIn();
    }
  }
}
