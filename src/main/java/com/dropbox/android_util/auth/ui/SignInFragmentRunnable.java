/*
 * Pops the back stack, then prefills the sign-in fragment tagged "frag_sign_in" with the given
 * name as its email and clears its password.
 */
package com.dropbox.android_util.auth.ui;

import android.support.v4.app.FragmentManager;

class SignInFragmentRunnable implements Runnable {
  final SharedAuthBaseActivity activity;
  final String name;

  SignInFragmentRunnable(SharedAuthBaseActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public void run() {
    FragmentManager fm = activity.getSupportFragmentManager();
    fm.popBackStack();
    // popBackStack only queues the pop, so this lookup runs before the pop is applied.
    SignInFormView signInForm = (SignInFormView)fm.findFragmentByTag("frag_sign_in");
    signInForm.setPrefillEmail(name);
    signInForm.clearPassword();
  }

}
