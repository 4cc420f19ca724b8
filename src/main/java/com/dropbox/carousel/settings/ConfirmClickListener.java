/*
 * Switches to the uploading state, then uploads on the click thread; uploadAvatar finishes the
 * activity once the photo is set.
 */
package com.dropbox.carousel.settings;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AvatarSettingFragment fragment;

    ConfirmClickListener(AvatarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showUploading();
        fragment.uploadAvatar();
    }
}
