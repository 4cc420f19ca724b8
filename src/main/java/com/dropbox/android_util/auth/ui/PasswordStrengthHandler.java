/*
 * Applies strength results from the script page on the handler's thread.
 */
package com.dropbox.android_util.auth.ui;

import android.os.Handler;
import android.os.Message;

class PasswordStrengthHandler extends Handler {
  final CreateAccountFragment fragment;

  PasswordStrengthHandler(CreateAccountFragment param) {
    fragment = param;
  }

  public final void handleMessage(Message message) {
    PasswordStrengthResult result = (PasswordStrengthResult) message.obj;
    // Valid results for a password no longer in the field are dropped as stale, and invalid
    // results hide the meter; nothing happens once detached. Example: a result for abcdefg
    // arriving after the user typed abcdefgh is ignored.
    if ((fragment.getActivity() != null)
        && (!result.isValid() || (result.getPassword()).equals(fragment.getPassword()))) {
      if (result.isValid()) {
        fragment.showStrength(result.getScore());
      } else {
        fragment.hideStrengthLabel();
      }
    }
  }
}
