/*
 * Sends learn-more clicks on the shared account screen to the host's personal help, ignoring
 * clicks after the fragment detaches.
 */
package com.dropbox.android_util.auth.ui;

import android.view.View;

final class UnpairedLearnMoreListener implements View.OnClickListener {
  final UnpairedDfbFragment fragment;

  UnpairedLearnMoreListener(UnpairedDfbFragment param) {
    fragment = param;
  }

  public final void onClick(View view) {
    if (fragment.activity != null) {
      fragment.activity.showPersonalHelp();
    }
  }
}
