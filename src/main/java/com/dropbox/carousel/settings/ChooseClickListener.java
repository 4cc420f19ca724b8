/*
 * Logs that the picker grid was opened, using a null callback when the fragment is detached, and
 * then opens the picker through pickPhoto.
 */
package com.dropbox.carousel.settings;

import android.view.View;

import dalnoria.db1150200.analytics.AvatarPickerOpenGridViewEvent;

import com.dropbox.carousel.base.CarouselBaseUserActivity;

class ChooseClickListener implements View.OnClickListener {
    final AvatarSettingFragment fragment;

    ChooseClickListener(AvatarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) fragment.getActivity();
        new AvatarPickerOpenGridViewEvent().submit((activity == null) ? null :
                activity.getAccount().getCallback());
        fragment.pickPhoto();
    }
}
