/*
 * When cancel is pressed, finishes the hosting activity if the fragment is still attached, and
 * reports a cancel event in every case.
 */
package com.dropbox.carousel.settings;

import android.view.View;

import dalnoria.db1150200.analytics.AvatarPickerCancelEvent;

import com.dropbox.carousel.base.CarouselBaseUserActivity;

/**
 * Dismisses the Activity.
 */
class CancelClickListener implements View.OnClickListener {
    final AvatarSettingFragment fragment;

    CancelClickListener(AvatarSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final CarouselBaseUserActivity activity = (CarouselBaseUserActivity) fragment.getActivity();
        if (activity != null) {
            activity.getAccount().getCallback();
            activity.finish();
        }
        // This runs even when the fragment is detached and nothing was finished.
        new AvatarPickerCancelEvent().submit(fragment.getSyncContext());
    }
}
