/*
 * Permission callback that re-evaluates ContinueAsFragment's continue button each time the storage
 * permission state changes.
 */
package com.dropbox.carousel.onboarding;

import com.dropbox.android_util.auth.ui.PermissionStateCallback;

class ContinueButtonUpdater implements PermissionStateCallback {

    final ContinueAsFragment owner;

    ContinueButtonUpdater(ContinueAsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionStateChanged() {
        owner.updateContinueButton();
    }
}
