package com.dropbox.carousel.onboarding;

import android.view.View;

/**
 * The backup page's buttons: backing up turns camera upload on, logs the choice and ends the
 * tour; skipping asks first (BackupSkipDialog), which then turns it off and ends the tour.
 */
class TourBackupClickListener implements View.OnClickListener {
    final SimpleIntroTourFragment fragment;
    final boolean backUp;

    TourBackupClickListener(SimpleIntroTourFragment fragment, boolean backUp) {
        this.fragment = fragment;
        this.backUp = backUp;
    }

    @Override
    public void onClick(View v) {
        if (backUp) {
            fragment.chooseBackup();
        } else {
            SimpleIntroTourFragment.BackupSkipDialog.newInstance(fragment)
                    .show(fragment.getFragmentManager(), "backup_skip");
        }
    }
}
