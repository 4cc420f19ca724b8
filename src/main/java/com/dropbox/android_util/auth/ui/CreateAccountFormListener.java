/*
 * Relays permission state changes from the storage permission controller to the create-account
 * fragment, which then re-evaluates whether submit is enabled.
 */
package com.dropbox.android_util.auth.ui;

class CreateAccountFormListener implements PermissionStateCallback {
  final CreateAccountFragment fragment;

  CreateAccountFormListener(CreateAccountFragment param) {
    fragment = param;
  }

  @Override
  public final void onPermissionStateChanged() {
    fragment.updateSubmitButton();
  }
}
