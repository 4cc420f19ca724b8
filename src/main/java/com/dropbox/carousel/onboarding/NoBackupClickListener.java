/*
 * Click handler for the no-backup option. Each click passes the fixed setting name "no_backup" and
 * the enabled flag chosen at construction to the owner's applyBackupSetting.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

class NoBackupClickListener implements View.OnClickListener {

    final BackupOptionsController controller;
    final OnboardingPageFragment owner;
    final boolean enabled;

    NoBackupClickListener(BackupOptionsController controller, OnboardingPageFragment owner, boolean enabled) {
        this.controller = controller;
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View v) {
        owner.applyBackupSetting("no_backup", enabled);
    }
}
