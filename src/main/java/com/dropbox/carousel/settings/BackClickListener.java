/*
 * Handles the crop screen's back button: with a camera it slides back to select mode and leaves
 * re-enabling the buttons to BackAnimationListener, and without a camera it reopens the picker and
 * re-enables the buttons immediately.
 */
package com.dropbox.carousel.settings;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AvatarSettingFragment fragment;

    BackClickListener(AvatarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.disableButtons();
        if (fragment.cameraEnabled) {
            fragment.slideOut(new BackAnimationListener(this));
        } else {
            fragment.pickPhoto();
            fragment.enableButtons();
        }
    }
}
