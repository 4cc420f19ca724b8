/*
 * Turns a backup checkbox toggle into a change on the signed-in session's charm manager, enabling
 * or disabling it to match the new checked state.
 */
package com.dropbox.carousel.onboarding;

import android.widget.CompoundButton;

import com.dropbox.carousel.auth.UserSession;

class BackupCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ConsentController controller;
    final OnboardingPageFragment owner;

    BackupCheckedListener(ConsentController controller, OnboardingPageFragment owner) {
        this.controller = controller;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When getAccount returns null, the toggle changes nothing.
        UserSession session = owner.getAccount();
        if (session != null) {
            session.getCharmManager().setEnabled(isChecked);
        }

    }
}
