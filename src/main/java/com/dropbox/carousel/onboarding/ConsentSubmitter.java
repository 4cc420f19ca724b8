/*
 * Runnable that submits an onboarding analytics event through the owner's sync context, recording
 * whether the backup checkbox is checked and tagging the user as new.
 */
package com.dropbox.carousel.onboarding;

import android.widget.CheckBox;

import dalnoria.db1150200.analytics.CharmOnboardingEvent;
import dalnoria.db1150200.analytics.UserType;

class ConsentSubmitter implements Runnable {

    final ConsentController controller;
    final CheckBox backupOpt;
    final OnboardingPageFragment owner;

    ConsentSubmitter(ConsentController controller, CheckBox backupOpt, OnboardingPageFragment owner) {
        this.controller = controller;
        this.backupOpt = backupOpt;
        this.owner = owner;
    }

    @Override
    public void run() {
        // The checkbox is read when the task runs, not at construction, so the event reflects the
        // state at execution time.
        boolean backupOn = backupOpt.isChecked();
        new CharmOnboardingEvent().setEnabled(backupOn).setUserType(UserType.NEW_USER).submit(owner.getSyncContext());
    }
}
