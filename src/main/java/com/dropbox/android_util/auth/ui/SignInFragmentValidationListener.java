/*
 * Rechecks whether the sign-in button is enabled whenever the storage permission state changes.
 */
package com.dropbox.android_util.auth.ui;

class SignInFragmentValidationListener implements PermissionStateCallback {
    final SignInFragment fragment;

    SignInFragmentValidationListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionStateChanged() {
        fragment.updateSignInButton();
    }
}
