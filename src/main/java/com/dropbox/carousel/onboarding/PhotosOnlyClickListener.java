/*
 * Click handler for the photos-only backup option. Each click forwards the fixed setting
 * "photos_only" and the enabled flag chosen at construction to the owner's applyBackupSetting.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

class PhotosOnlyClickListener implements View.OnClickListener {

    final BackupOptionsController controller;
    final OnboardingPageFragment owner;
    final boolean enabled;

    PhotosOnlyClickListener(BackupOptionsController controller, OnboardingPageFragment owner, boolean enabled) {
        this.controller = controller;
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View v) {
        owner.applyBackupSetting("photos_only", enabled);
    }
}
