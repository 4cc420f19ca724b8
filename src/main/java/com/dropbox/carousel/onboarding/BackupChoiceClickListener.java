/*
 * Click handler for one backup option whose setting name and enabled flag are fixed at
 * construction; each click forwards that pair to the owning fragment's applyBackupSetting.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;

class BackupChoiceClickListener implements View.OnClickListener {

    final BackupOptionsController controller;
    final OnboardingPageFragment owner;
    final String settingName;
    final boolean enabled;

    BackupChoiceClickListener(
            BackupOptionsController controller,
            OnboardingPageFragment owner,
            String settingName,
            boolean enabled) {
        this.controller = controller;
        this.owner = owner;
        this.settingName = settingName;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View v) {
        // The same name and flag are sent on every click, so repeated clicks reapply the same
        // choice.
        owner.applyBackupSetting(settingName, enabled);
    }
}
